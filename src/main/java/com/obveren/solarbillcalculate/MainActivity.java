/*
 * Launcher screen: opens Bill_Categories or More_Apps and switches between English and Gujarati.
 * The language button stores the code in the same "Language" preferences that loadLocale reads,
 * then rebuilds the activity so onCreate applies it before the layout is inflated. Every later
 * screen reads the same key, so the choice carries through the whole flow.
 */
package com.obveren.solarbillcalculate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

/**
 * Launcher screen. Opens the bill calculator or the other apps, and saves the chosen language as
 * "lang" in the "Language" preferences, which every screen reads before it inflates its layout.
 */
public class MainActivity extends AppCompatActivity {

    Button btn_bill, btn_more_apps, btn_english, btn_gujarati;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so this screen's own layout is inflated in the saved
        // language.
        loadLocale();
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btn_bill = findViewById(R.id.btn_bill);
        btn_more_apps = findViewById(R.id.btn_more_apps);
        btn_english = findViewById(R.id.btn_english);
        btn_gujarati = findViewById(R.id.btn_gujarati);

        btn_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are sent; the category and company are chosen on the next screen.
                startActivity(new Intent(MainActivity.this, Bill_Categories.class));
            }
        });
        btn_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, More_Apps.class));
            }
        });
        btn_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLanguage("en");
            }
        });
        btn_gujarati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLanguage("gu");
            }
        });
    }

    /**
     * Saves the choice and builds this screen again, so it shows in the chosen language at once.
     */
    private void saveLanguage(String lang) {
        // apply updates the in-memory preferences at once, so the loadLocale call during recreate
        // already sees the new value even though the disk write may still be pending.
        getSharedPreferences("Language", Context.MODE_PRIVATE).edit().putString("lang", lang).apply();
        // recreate reruns onCreate, which is what reapplies the locale; saving alone would not
        // change this screen's text until it is opened again.
        recreate();
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences preferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = preferences.getString("lang", "en");
        setLocale(language);
    }
}
