/*
 * Lets the user pick one of four companies and one of five categories from two spinners. It then
 * opens the bill-calculation screen that matches the chosen category and passes both chosen labels
 * as the extras "cat" and "comp". Before it inflates the layout, it applies the language saved
 * under "lang" in the "Language" preferences, so the spinner labels come from resources in that
 * locale. Because of this, each category check accepts either a short label or a longer one. A tap
 * on img_terrif opens Demo_Bill, and a banner ad loads on start.
 */
package com.obveren.solarbillcalculate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Locale;

public class Bill_Categories extends AppCompatActivity {

    Spinner spin_comp,spin_category;
    Button enter;
    ImageView img_terrif;
    AdView adView;

    /**
     * Labels are held in the order onCreate adds them, and a spinner's selected position indexes
     * straight into its list, so the list and its adapter must stay in step.
     */
    private ArrayList<String> comp = new ArrayList<>();
    private ArrayList<String> category = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the layout and the getString labels below resolve
        // in the saved language.
        loadLocale();
        setContentView(R.layout.activity_bill__categories);

        MobileAds.initialize(this,getString(R.string.admob_app_id));
        adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is non-null only because setSupportActionBar ran just above, and the navigation
        // listener below turns the up arrow into ordinary back navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spin_comp = findViewById(R.id.spin_compnay);
        spin_category= findViewById(R.id.spin_categories);
        enter=findViewById(R.id.enter);
        img_terrif=findViewById(R.id.img_terrif);

        comp.add(getString(R.string.pgvcl));
        comp.add(getString(R.string.dgvcl));
        comp.add(getString(R.string.ugvcl));
        comp.add(getString(R.string.mgvcl));
        // The adapter reads from comp, so spinner position 0 is the first label added above.
        spin_comp.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,comp));

        category.add(getString(R.string.rgpr));
        category.add(getString(R.string.rgpu));
        category.add(getString(R.string.nrgp));
        category.add(getString(R.string.ltmd));
        category.add(getString(R.string.glp));

        spin_category.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,category));

        img_terrif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent terrif=new Intent(Bill_Categories.this,Demo_Bill.class);
                // Demo_Bill picks its image and caption from this "img" key.
                terrif.putExtra("img","terrif");
                startActivity(terrif);
            }
        });


        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Intent gets a target class only when a label matches below, so a category
                // that matches no check starts nothing.
                Intent bill_cal=new Intent();
                bill_cal.putExtra("cat",category.get(spin_category.getSelectedItemPosition()));
                bill_cal.putExtra("comp",comp.get(spin_comp.getSelectedItemPosition()));
                // Every check is an exact, case-sensitive equals against literal labels, so if a
                // resource string changes, that category no longer reaches any screen.
                if(category.get(spin_category.getSelectedItemPosition()).equals("RGPR") || category.get(spin_category.getSelectedItemPosition()).equals("RGPU")){
                    bill_cal.setClass(getApplicationContext(),RL_Bill_Cal.class);
                    startActivity(bill_cal);
                }
                // Sends the longer labels to the same screen as the short ones above.
                if(category.get(spin_category.getSelectedItemPosition()).equals("RGPR - \u0ab0\u0ab9\u0ac7\u0aa3\u0abe\u0a82\u0a95 \u0a97\u0acd\u0ab0\u0abe\u0aae\u0acd\u0aaf \u0ab5\u0abf\u0ab8\u0acd\u0aa4\u0abe\u0ab0") || category.get(spin_category.getSelectedItemPosition()).equals("RGPU - \u0ab0\u0ab9\u0ac7\u0aa3\u0abe\u0a82\u0a95 \u0ab6\u0ab9\u0ac7\u0ab0\u0ac0 \u0ab5\u0abf\u0ab8\u0acd\u0aa4\u0abe\u0ab0")){
                    bill_cal.setClass(getApplicationContext(),RL_Bill_Cal.class);
                    startActivity(bill_cal);
                }
                // Both label forms lead to NRGP_Bill_Cal, and the same "cat" and "comp" extras go
                // along.
                if(category.get(spin_category.getSelectedItemPosition()).equals("NRGP") || category.get(spin_category.getSelectedItemPosition()).equals("NRGP - \u0a8f\u0aa8.\u0a86\u0ab0.\u0a9c\u0ac0.\u0aaa\u0ac0.")){
                    bill_cal.setClass(getApplicationContext(),NRGP_Bill_Cal.class);
                    startActivity(bill_cal);
                }
                if(category.get(spin_category.getSelectedItemPosition()).equals("LTMD") || category.get(spin_category.getSelectedItemPosition()).equals("LTMD - \u0a8f\u0ab2.\u0a9f\u0ac0.\u0a8f\u0aae.\u0aa1\u0ac0.")){
                    bill_cal.setClass(getApplicationContext(),LTMD_Bill_Cal.class);
                    startActivity(bill_cal);
                }
                // The checks do not depend on one another, so only the order of these blocks
                // decides which one runs first.
                if(category.get(spin_category.getSelectedItemPosition()).equals("GLP") || category.get(spin_category.getSelectedItemPosition()).equals("GLP - \u0a9f\u0acd\u0ab0\u0ab8\u0acd\u0a9f \u0ab2\u0abe\u0a88\u0a9f\u0ac0\u0a82\u0a97")){
                    bill_cal.setClass(getApplicationContext(),GLP_Bill_Cal.class);
                    startActivity(bill_cal);
                }
            }
        });

    }

    /**
     * Sets the JVM default locale, then updates the base context's resources with a new
     * Configuration that carries it, so later resource lookups in this activity use that language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
    /**
     * Reads "lang" from the private "Language" preferences and falls back to "en" when nothing has
     * been saved.
     */
    private void loadLocale() {
        SharedPreferences preferences=getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language=preferences.getString("lang","en");
        setLocale(language);
    }
}
