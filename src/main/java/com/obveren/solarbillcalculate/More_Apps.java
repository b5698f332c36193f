package com.obveren.solarbillcalculate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class More_Apps extends AppCompatActivity {
    AdView adView;
    private InterstitialAd mInterstitialAd;
    Button apps_electricity, apps_billcheck, apps_pgvcl, apps_dgvcl, apps_ugvcl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout and every later getString call use the
        // saved language rather than the device default.
        loadLocale();
        setContentView(R.layout.activity_more__apps);
        // The Mobile Ads SDK is initialized before either ad is requested below.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // The interstitial is only created and loaded here and is never shown on this screen.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        apps_electricity = findViewById(R.id.app_electricity);
        apps_billcheck = findViewById(R.id.app_billcheck);
        apps_pgvcl = findViewById(R.id.app_pgvcl);
        apps_dgvcl = findViewById(R.id.app_dgvcl);
        apps_ugvcl = findViewById(R.id.app_ugvcl);

        // Each listener passes a key string that must match one of the literals compared in
        // openApp; a mismatched key links to no listing.
        apps_electricity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openApp("apps_electricity");
            }
        });
        apps_billcheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openApp("apps_billcheck");
            }
        });
        apps_pgvcl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openApp("apps_pgvcl");
            }
        });
        apps_dgvcl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openApp("apps_dgvcl");
            }
        });
        apps_ugvcl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openApp("apps_ugvcl");
            }
        });
    }

    /**
     * Maps a button key to the store details link of one app by comparing it against each known
     * key; the ifs are independent and the last match wins.
     */
    private void openApp(String app) {
        Uri store_uri = Uri.parse("");
        if (app.equals("apps_electricity")) {
            store_uri = Uri.parse("market://details?id=com.example.gujaratelectricitybillcalculate");
        }
        if (app.equals("apps_billcheck")) {
            store_uri = Uri.parse("market://details?id=com.example.electricitybillcheckonline");
        }
        if (app.equals("apps_pgvcl")) {
            store_uri = Uri.parse("market://details?id=com.example.pgvclbillcheckonline");
        }
        if (app.equals("apps_dgvcl")) {
            store_uri = Uri.parse("market://details?id=com.example.dgvclbillcheckonline");
        }
        if (app.equals("apps_ugvcl")) {
            store_uri = Uri.parse("market://details?id=com.example.ugvclbillcheckonline");
        }

        Intent intent_store = new Intent(Intent.ACTION_VIEW, store_uri);
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it, while
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task instead of on top of this
        // screen.
        intent_store.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent_store);
        } catch (ActivityNotFoundException e) {
            // No store app: open the same page on the web instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + store_uri.getQueryParameter("id"))));
        }

    }

    /**
     * Sets both the JVM default locale and the base context's resource configuration, so strings
     * resolved afterwards come from the matching language resources.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    /**
     * Reads the "lang" entry of the private "Language" preferences and falls back to "en" when
     * nothing has been saved yet.
     */
    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
}
