/*
 * Shows one zoomable example image with a caption, and the string extra "img" of the launching
 * Intent decides which pair is shown. It applies the saved language first, so the caption resolves
 * in that locale, and then sets up a banner ad and a toolbar with a back arrow. Nine keys are
 * recognized, each mapped to one drawable and one caption string, and Bill_Categories sends
 * "terrif".
 */
package com.obveren.solarbillcalculate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class Demo_Bill extends AppCompatActivity {

    /**
     * This PhotoView from the chrisbanes library lets the user pinch-zoom and pan the example
     * image.
     */
    PhotoView demo_bill;
    TextView demo_text;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that setText below resolves the caption resources in the
        // saved language.
        loadLocale();
        setContentView(R.layout.activity_demo__bill);

        MobileAds.initialize(this,getString(R.string.admob_app_id));
        adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        demo_bill=findViewById(R.id.demo_bill);
        demo_text=findViewById(R.id.demo_text);

        // Each check compares the "img" extra with one key. For example, "md" shows the md1
        // drawable with the your_md caption. A key that matches none of the checks leaves the
        // image and text as the layout defines them.
        if(getIntent().getStringExtra("img").equals("load")){
            demo_bill.setImageResource(R.drawable.load);
            demo_text.setText(R.string.your_load);
        }
        if(getIntent().getStringExtra("img").equals("imp_unit")){
            demo_bill.setImageResource(R.drawable.imp);
            demo_text.setText(R.string.your_imp_unit);
        }
        if(getIntent().getStringExtra("img").equals("exp_unit")){
            demo_bill.setImageResource(R.drawable.exp);
            demo_text.setText(R.string.your_exp_unit);
        }
        if(getIntent().getStringExtra("img").equals("fuel")){
            demo_bill.setImageResource(R.drawable.fuel);
            demo_text.setText(R.string.your_fuel);
        }
        if(getIntent().getStringExtra("img").equals("ed")){
            demo_bill.setImageResource(R.drawable.ed);
            demo_text.setText(R.string.your_ed);
        }
        if(getIntent().getStringExtra("img").equals("kvarh")){
            demo_bill.setImageResource(R.drawable.kvarh);
            demo_text.setText(R.string.your_kvarh);
        }
        if(getIntent().getStringExtra("img").equals("md")){
            demo_bill.setImageResource(R.drawable.md1);
            demo_text.setText(R.string.your_md);
        }
        // This is the key that Bill_Categories sends when img_terrif is tapped, and it shows the
        // cat drawable.
        if(getIntent().getStringExtra("img").equals("terrif")){
            demo_bill.setImageResource(R.drawable.cat);
            demo_text.setText(R.string.your_cat);
        }
        // Some keys map to drawables with other names, as "pur" does here with purchase, so the
        // drawable name must be checked here and not inferred from the key.
        if(getIntent().getStringExtra("img").equals("pur")){
            demo_bill.setImageResource(R.drawable.purchase);
            demo_text.setText(R.string.your_solar_rate);
        }



    }
    /**
     * Sets the default locale and refreshes the base context's resources, which is the same steps
     * Bill_Categories uses.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
    /**
     * Falls back to "en" when the private "Language" preferences hold no "lang" value.
     */
    private void loadLocale() {
        SharedPreferences preferences=getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language=preferences.getString("lang","en");
        setLocale(language);
    }
}
