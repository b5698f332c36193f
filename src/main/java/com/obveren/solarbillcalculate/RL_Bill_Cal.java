/*
 * Holds the input screen for a rooftop-style bill calculation, where the user enters load, import
 * and export units, a purchase figure and an optional fuel rate, and picks options from three
 * spinners. onCreate applies the saved language before the layout inflates, wires the views and
 * ads, and registers listeners. Two text watchers share the imp, exp and unit_diff fields to show
 * the net import or export as the user types. The calculate button checks the fields in a fixed
 * order and, once they pass, sends every value as a string extra to View_RL_Bill; the image
 * buttons open Demo_Bill with a key naming the field.
 */
package com.obveren.solarbillcalculate;

import android.app.Activity;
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

public class RL_Bill_Cal extends AppCompatActivity {

    /**
     * Spinner labels in display order, so a spinner's selected position indexes straight back into
     * this list; dur and ed below follow the same rule.
     */
    private ArrayList<String> bpl = new ArrayList<>();
    Spinner spin_bpl;
    private ArrayList<String> dur = new ArrayList<>();
    private ArrayList<String> ed = new ArrayList<>();
    Spinner spin_dur, spin_ed;
    Button btn_calculate;
    /**
     * Snapshots of the inputs, refilled by the calculate button on each click just before they are
     * sent on as extras.
     */
    private String cat = "", fuel = "", load = "", unit = "", pur = "", imp_unit = "", exp_unit = "", bpl1 = "", comp = "";
    AdView adView;
    EditText edit_fuel, edit_pur, edit_load, edit_imp_unit, edit_exp_unit;
    TextView text_fuel, text_fuel1, exp_diff, imp_diff;
    ImageView img_load, img_imp_unit, img_exp_unit, img_fuel, img_ed, img_pur;
    /**
     * Parsed import and export readings and their absolute difference, shared and overwritten by
     * both text watchers.
     */
    double unit_diff = 0, imp = 0, exp = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the layout and every getString call below resolve
        // in the saved language.
        loadLocale();
        setContentView(R.layout.activity_rl__bill__cal);

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        // The interstitial is only requested here; onBackPressed decides later whether to show it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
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

        spin_bpl = findViewById(R.id.spin_bpl);
        spin_dur = findViewById(R.id.spin_duration);
        spin_ed = findViewById(R.id.spin_ed);
        btn_calculate = findViewById(R.id.btn_calculate);
        img_load = findViewById(R.id.img_load);
        img_imp_unit = findViewById(R.id.img_import_unit);
        img_exp_unit = findViewById(R.id.img_export_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_pur = findViewById(R.id.img_pur);
        imp_diff = findViewById(R.id.imp_diff);
        exp_diff = findViewById(R.id.exp_diff);
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        // Starts in the collapsed wording; the text_fuel listener swaps between this and the
        // click-to-hide wording.
        text_fuel.setText(getString(R.string.current_fuel) + getString(R.string.fuel) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_pur = findViewById(R.id.edit_pur);

        bpl.add(getString(R.string.bpl_no));
        bpl.add(getString(R.string.bpl_yes));
        spin_bpl.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, bpl));

        dur.add(getString(R.string.dur_2month));
        dur.add(getString(R.string.dur_month));
        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, dur));

        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));

        // The category chosen on the previous screen picks the toolbar title and a default duty
        // entry; any other value keeps the first entry, ed0.
        cat = getIntent().getStringExtra("cat");
        // Each category is matched either by its short code or by its longer labelled form, so
        // either form of the label gives the same setup.
        if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
            toolbar.setTitle(getString(R.string.RGPR_tital));
            // Index 2 is the third label, ed7, in the order built above; index 4 below is ed15.
            spin_ed.setSelection(2);
        }
        if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
            toolbar.setTitle(getString(R.string.RGPU_tital));
            spin_ed.setSelection(4);
        }

        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // text_fuel1's visibility acts as the toggle state: when it is showing, the fuel
                // note, its help icon and the manual entry box are all hidden, and otherwise all
                // three are shown.
                if (text_fuel1.getVisibility() == View.VISIBLE) {
                    text_fuel.setText(getString(R.string.current_fuel) + getString(R.string.fuel) + "\n" + getString(R.string.enter_manualy));
                    text_fuel1.setVisibility(View.GONE);
                    img_fuel.setVisibility(View.GONE);
                    edit_fuel.setVisibility(View.GONE);
                } else {
                    text_fuel.setText(getString(R.string.current_fuel) + getString(R.string.fuel) + "\n" + getString(R.string.click_to_hide));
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

                // Both fields are re-read on every change, so the result is the same whichever
                // field was edited; an empty field counts as 0.
                try {
                    if (s.length() == 0)
                        imp = 0;
                    else
                        imp = Double.parseDouble(s.toString());

                    if (edit_exp_unit.length() == 0)
                        exp = 0;
                    else
                        exp = Double.parseDouble(edit_exp_unit.getText().toString());

                    // Only one of the three branches matches for ordinary numbers. The larger side
                    // shows the difference and the other shows 0; for example, import 120 and
                    // export 150 gives imp_diff "0" and exp_diff "30".
                    if (imp == exp) {
                        imp_diff.setText("0");
                        exp_diff.setText("0");
                    }
                    if (imp > exp) {
                        unit_diff = imp - exp;
                        // DecimalFormat("0") prints a whole number with half-even rounding, so a
                        // difference of 12.5 shows as "12" and 13.5 as "14".
                        imp_diff.setText(new DecimalFormat("0").format(unit_diff));
                        exp_diff.setText("0");
                    }
                    if (imp < exp) {
                        unit_diff = exp - imp;
                        imp_diff.setText("0");
                        exp_diff.setText(new DecimalFormat("0").format(unit_diff));
                    }
                } catch (Exception e) {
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

                // Mirrors the import watcher with the roles of the two fields swapped, so typing
                // in either field gives the same display.
                try {
                    if (edit_imp_unit.length() == 0)
                        imp = 0;
                    else
                        imp = Double.parseDouble(edit_imp_unit.getText().toString());

                    if (s.length() == 0)
                        exp = 0;
                    else
                        exp = Double.parseDouble(s.toString());

                    if (imp == exp) {
                        imp_diff.setText("0");
                        exp_diff.setText("0");
                    }
                    if (imp > exp) {
                        unit_diff = imp - exp;
                        imp_diff.setText(new DecimalFormat("0").format(unit_diff));
                        exp_diff.setText("0");
                    }
                    if (imp < exp) {
                        unit_diff = exp - imp;
                        imp_diff.setText("0");
                        exp_diff.setText(new DecimalFormat("0").format(unit_diff));
                    }

                } catch (Exception e) {
                }
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                load = edit_load.getText().toString();
                imp_unit = edit_imp_unit.getText().toString();
                exp_unit = edit_exp_unit.getText().toString();
                pur = edit_pur.getText().toString();
                // The category and comp values are read again from the launching intent;
                // getStringExtra returns null when an extra is absent, and that null is passed on
                // unchanged.
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                bpl1 = bpl.get(spin_bpl.getSelectedItemPosition());

                // The checks run in a fixed order and stop at the first empty field, which gets
                // the error and the focus. Nothing is sent until load, import, export and purchase
                // are all filled in.
                if (edit_load.getText().toString().equals("")) {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                } else if (edit_imp_unit.getText().toString().equals("")) {
                    edit_imp_unit.setError(getString(R.string.toast_unit));
                    edit_imp_unit.requestFocus();
                } else if (edit_exp_unit.getText().toString().equals("")) {
                    edit_exp_unit.setError(getString(R.string.toast_unit));
                    edit_exp_unit.requestFocus();
                } else if (edit_pur.getText().toString().equals("")) {
                    edit_pur.setError(getString(R.string.toast_pur));
                    edit_pur.requestFocus();
                } else if (edit_fuel.getVisibility() == View.VISIBLE) {
                    // The regex accepts plain decimals such as "150", "150." or ".5", but not
                    // signs or exponents, and the value must then lie between 100 and 300
                    // inclusive. For example, "250" passes while "99.5" and "1e2" are rejected.
                    // The parse calls only run once the regex has matched, because || stops at the
                    // first true part.
                    if (!edit_fuel.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(edit_fuel.getText().toString()) > 300 || Double.parseDouble(edit_fuel.getText().toString()) < 100) {
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                    } else {
                        fuel = edit_fuel.getText().toString();
                        // Spinner positions are turned back into their label strings, so
                        // View_RL_Bill receives the text that was shown rather than an index.
                        intent.putExtra("dur", dur.get(spin_dur.getSelectedItemPosition()));
                        intent.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                        intent.putExtra("bpl1", bpl1);
                        intent.putExtra("load", load);
                        intent.putExtra("imp_unit", imp_unit);
                        intent.putExtra("exp_unit", exp_unit);
                        intent.putExtra("cat", cat);
                        intent.putExtra("fuel", fuel);
                        intent.putExtra("pur", pur);
                        intent.putExtra("comp", comp);
                        // The same ten extras are sent in both branches; only the source of the
                        // fuel value differs.
                        intent.setClass(getApplicationContext(), View_RL_Bill.class);
                        startActivity(intent);
                    }
                } else {
                    // With manual entry hidden, the default fuel figure from the string resources
                    // is passed on, which is the same figure shown in text_fuel.
                    fuel = getString(R.string.fuel);
                    intent.putExtra("dur", dur.get(spin_dur.getSelectedItemPosition()));
                    intent.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                    intent.putExtra("bpl1", bpl1);
                    intent.putExtra("load", load);
                    intent.putExtra("imp_unit", imp_unit);
                    intent.putExtra("exp_unit", exp_unit);
                    intent.putExtra("cat", cat);
                    intent.putExtra("fuel", fuel);
                    intent.putExtra("pur", pur);
                    intent.putExtra("comp", comp);
                    intent.setClass(getApplicationContext(), View_RL_Bill.class);
                    startActivity(intent);
                }
            }
        });

        // Each help icon opens Demo_Bill with an "img" key naming its field: load, imp_unit,
        // exp_unit, fuel, ed or pur.
        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RL_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "load");
                startActivity(intent);
            }
        });

        img_imp_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RL_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "imp_unit");
                startActivity(intent);
            }
        });

        img_exp_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RL_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "exp_unit");
                startActivity(intent);
            }
        });

        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RL_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "fuel");
                startActivity(intent);
            }
        });

        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RL_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "ed");
                startActivity(intent);
            }
        });

        img_pur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RL_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "pur");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // (int)(Math.random() * 3) gives 0, 1 or 2 with roughly equal chance, so the interstitial
        // is shown on about a third of back presses, and navigation goes back either way.
        if ((int) (Math.random() * 3) == 1)
            mInterstitialAd.show();
        super.onBackPressed();
    }

    /**
     * Sets the JVM default locale and pushes a configuration holding only that locale into the
     * base context's resources, so later resource lookups use the chosen language.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Reads the "lang" entry from the private "Language" preferences and falls back to "en" when
     * nothing has been stored yet.
     */
    private void loadLocale() {
        SharedPreferences pref = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = pref.getString("lang", "en");
        setLocale(language);
    }
}
