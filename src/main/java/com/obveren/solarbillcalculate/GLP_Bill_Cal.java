/*
 * Collects a bill's load, import and export units, a purchase value and an optional fuel value,
 * then sends them as string extras to View_NRGP_Bill. Two text watchers keep the import and export
 * difference labels in step with the unit fields, and both write the shared imp, exp and unit_diff
 * fields. A single glpbillcal Intent is reused both for the result screen and for the Demo_Bill
 * help screens opened from the icons, so extras build up across clicks. onCreate applies the saved
 * language before the layout is inflated, then starts the ads.
 */
package com.obveren.solarbillcalculate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class GLP_Bill_Cal extends AppCompatActivity {

    EditText edit_load, edit_imp_unit, edit_exp_unit, edit_pur,edit_fuel;
    Button btn_calculate;
    ImageView img_load, img_imp, img_exp, img_fuel, img_ed, img_pur;
    TextView text_fuel,text_fuel1,imp_diff,exp_diff;
    Spinner spin_ed, spin_dur;
    /**
     * Holds the raw text read when calculate is pressed. cat and comp come from the launching
     * Intent and are null when those extras are absent; they are passed on unchanged.
     */
    private String cat = "", comp = "", load = "", unit = "", pur = "", imp_unit = "", exp_unit = "", fuel = "",dur="";
    /**
     * Scratch values shared by both text watchers. Each watcher re-reads both fields on every
     * edit, so these values only reflect the latest change.
     */
    double unit_diff = 0,imp=0,exp=0;
     AdView adView;

    /**
     * Spinner backing lists. The selected entry's string itself, not its index, is what gets sent
     * as ed_rate or dur.
     */
    private ArrayList<String> ed = new ArrayList<>();
    private ArrayList<String> duration = new ArrayList<>();

    private InterstitialAd mInterstitialAd;

    /**
     * Reused for every launch from this screen. putExtra adds to or overwrites the extras already
     * on it, so keys set by earlier clicks, such as img, are still present on later launches.
     */
    private Intent glpbillcal = new Intent();

    @Override
    public void onBackPressed() {
        // Show the interstitial on roughly one in three back presses
        int condition = (int)(Math.random() * 3);
        // Math.random() is in [0,1), so the cast gives 0, 1 or 2. For example, 0.52 gives 1.56,
        // which casts to 1 and shows the ad.
        if(condition==1){
            mInterstitialAd.show();
        }
        // Called unconditionally, so the back navigation always proceeds whether or not an ad was
        // shown.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the inflated layout and later getString calls use the
        // saved language.
        loadLocale();
        setContentView(R.layout.activity_glp__bill__cal);

        // Initializes the ads SDK before the interstitial and banner requests below are built.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        spin_dur = findViewById(R.id.spin_duration);
        spin_ed = findViewById(R.id.spin_ed);
        btn_calculate = findViewById(R.id.btn_calculate);
        img_load = findViewById(R.id.img_load);
        img_imp = findViewById(R.id.img_import_unit);
        img_exp = findViewById(R.id.img_export_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_pur = findViewById(R.id.img_pur);
        imp_diff = findViewById(R.id.imp_diff);
        exp_diff = findViewById(R.id.exp_diff);
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        // Same text as the hidden-state branch of the toggle below, so the first tap on the label
        // switches to the shown state.
        text_fuel.setText(getString(R.string.current_fuel)+getString(R.string.fuel)+"\n"+getString(R.string.enter_manualy));
        edit_load = findViewById(R.id.edit_load);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_pur = findViewById(R.id.edit_pur);

        cat = getIntent().getStringExtra("cat");
        comp = getIntent().getStringExtra("comp");
        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed25));

        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        // Preselects index 4, the fifth entry, the ed15 string.
        spin_ed.setSelection(4);

        duration.add(getString(R.string.dur_2month));
        duration.add(getString(R.string.dur_month));

        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, duration));

        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of text_fuel1 acts as the toggle state. The label, the icon and
                // the fuel field are hidden or shown together, and the calculate handler checks
                // edit_fuel's visibility to decide whether to validate a manual fuel value.
                if (text_fuel1.getVisibility() == View.VISIBLE) {

                    text_fuel.setText(getString(R.string.current_fuel)+getString(R.string.fuel)+"\n"+getString(R.string.enter_manualy));
                    text_fuel1.setVisibility(View.GONE);
                    img_fuel.setVisibility(View.GONE);
                    edit_fuel.setVisibility(View.GONE);

                } else {

                    text_fuel.setText(getString(R.string.current_fuel)+getString(R.string.fuel)+"\n"+getString(R.string.click_to_hide));
                    text_fuel1.setVisibility(View.VISIBLE);
                    img_fuel.setVisibility(View.VISIBLE);
                    edit_fuel.setVisibility(View.VISIBLE);
                }
            }
        });

        edit_imp_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                // An empty field counts as 0. Text that parseDouble rejects, such as a lone ".",
                // throws inside the try and leaves both labels as they were.
                if(s.length()==0){
                    imp = 0;
                }else{
                    imp = Double.parseDouble(s.toString());
                }
                    if(edit_exp_unit.length()==0){
                        exp=0;
                    }else {
                        exp = Double.parseDouble(edit_exp_unit.getText().toString());
                    }
                        // The three checks are mutually exclusive. The larger side gets the
                        // absolute difference and the other side gets "0". For example, with imp
                        // 120 and exp 45.6, imp_diff shows "74" and exp_diff shows "0".
                        if(imp==exp){
                            imp_diff.setText("0");
                            exp_diff.setText("0");
                        }
                        if(imp>exp){
                            unit_diff = imp - exp;
                            // The "0" pattern drops the fraction by rounding with DecimalFormat's
                            // default half-even mode. So 74.4 becomes "74" and 2.5 becomes "2".
                            imp_diff.setText(new DecimalFormat("0").format(unit_diff));
                            exp_diff.setText("0");
                        }
                        if(imp<exp){
                            unit_diff = exp-imp;
                            imp_diff.setText("0");
                            exp_diff.setText(new DecimalFormat("0").format(unit_diff));
                        }

                }catch (Exception e){

                }
            }
        });

        edit_exp_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Mirrors the import watcher with the roles swapped. Here the edited text is
                    // the export value and the import value is re-read from its field, so either
                    // edit yields the same labels.
                    if(edit_imp_unit.length()==0){
                        imp=0;
                    }else {
                        imp = Double.parseDouble(edit_imp_unit.getText().toString());
                    }
                    if(s.length()==0){
                        exp = 0;
                    }else {
                        exp = Double.parseDouble(s.toString());
                    }
                    if(imp==exp){
                        imp_diff.setText("0");
                        exp_diff.setText("0");
                    }
                    if(imp>exp){
                        unit_diff = imp - exp;
                        imp_diff.setText(new DecimalFormat("0").format(unit_diff));
                        exp_diff.setText("0");
                    }
                    if(imp<exp){
                        unit_diff = exp-imp;
                        imp_diff.setText("0");
                        exp_diff.setText(new DecimalFormat("0").format(unit_diff));
                    }
                }catch (Exception e){

                }
            }
        });


        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                load = edit_load.getText().toString();
                imp_unit = edit_imp_unit.getText().toString();
                exp_unit = edit_exp_unit.getText().toString();
                pur = edit_pur.getText().toString();
                // The spinner position indexes the same list that backs the adapter, so dur is the
                // displayed string.
                dur = duration.get(spin_dur.getSelectedItemPosition());

                // Checks fields in a fixed order: load, import, export, then purchase. Only the
                // first empty one gets the error and focus. Whitespace-only text is not empty and
                // passes this check.
                if (edit_load.getText().toString().equals("")) {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                } else if (edit_imp_unit.getText().toString().equals("")) {
                    edit_imp_unit.setError(getString(R.string.toast_unit));
                    edit_imp_unit.requestFocus();
                }
                else if (edit_exp_unit.getText().toString().equals("")) {
                    edit_exp_unit.setError(getString(R.string.toast_unit));
                    edit_exp_unit.requestFocus();
                }
                else if (edit_pur.getText().toString().equals("")) {
                    edit_pur.setError(getString(R.string.toast_pur));
                    edit_pur.requestFocus();
                }
                else if (edit_fuel.getVisibility() == View.VISIBLE) {
                    // The regex accepts digits with an optional dot and fraction, or a leading
                    // dot, such as "150", "150." or ".5". Because || short-circuits, parseDouble
                    // runs only on text that matched. The value must lie within 100 to 300
                    // inclusive: "99.9" and "300.1" are rejected, while "100" and "300" pass.
                    if(!edit_fuel.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")||Double.parseDouble(edit_fuel.getText().toString())>300||Double.parseDouble(edit_fuel.getText().toString())<100){
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                    }else{
                            fuel = edit_fuel.getText().toString();

                            // The extras are sent as the raw strings typed by the user, not as
                            // parsed numbers.
                            glpbillcal.putExtra("load", load);
                            glpbillcal.putExtra("imp_unit", imp_unit);
                            glpbillcal.putExtra("exp_unit", exp_unit);
                            glpbillcal.putExtra("ed_rate",ed.get(spin_ed.getSelectedItemPosition()));
                            glpbillcal.putExtra("cat", cat);
                            glpbillcal.putExtra("fuel", fuel);
                            glpbillcal.putExtra("comp",comp);
                            glpbillcal.putExtra("pur", pur);
                            glpbillcal.putExtra("dur", dur);

                            // setClass replaces any target left by a help-icon click, which is
                            // what lets the same Intent open different screens.
                            glpbillcal.setClass(getApplicationContext(), View_NRGP_Bill.class);
                            startActivity(glpbillcal);
                        }
                } else {
                        // With the manual field hidden, the fuel value comes from the fuel string
                        // resource, the same value shown in the label text.
                        fuel = getString(R.string.fuel);

                        glpbillcal.putExtra("load", load);
                        glpbillcal.putExtra("imp_unit", imp_unit);
                        glpbillcal.putExtra("exp_unit", exp_unit);
                        glpbillcal.putExtra("ed_rate",ed.get(spin_ed.getSelectedItemPosition()));
                        glpbillcal.putExtra("cat", cat);
                        glpbillcal.putExtra("fuel", fuel);
                        glpbillcal.putExtra("comp",comp);
                        glpbillcal.putExtra("pur", pur);
                        glpbillcal.putExtra("dur", dur);

                        glpbillcal.setClass(getApplicationContext(), View_NRGP_Bill.class);
                        startActivity(glpbillcal);
                    }
                }
        });

        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The img key tells Demo_Bill which field's help to show. Each icon overwrites the
                // key on the shared Intent.
                glpbillcal.putExtra("img","load");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_imp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img","imp_unit");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img","exp_unit");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img","fuel");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img","ed");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_pur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img","pur");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });

    }

    /**
     * Sets the JVM default locale and updates the base context's resource configuration, so
     * resources resolved afterwards use the new language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    /**
     * Reads the lang key from the private Language preferences, falling back to "en" when none has
     * been saved.
     */
    private void loadLocale(){
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = prefs.getString("lang","en");
        setLocale(language);

    }
}
