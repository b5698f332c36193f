/*
 * Collects the inputs for a bill that has both imported and exported units: sanctioned load,
 * import and export readings, a purchase value, an optional fuel value, a duration and a rate
 * label. While either unit field is edited, two labels show which side is larger and by how much.
 * The calculate button checks the fields in a fixed order and forwards every value as a string
 * extra to View_NRGP_Bill. The "cat" and "comp" extras this screen was started with are passed on
 * unchanged. Each info icon opens Demo_Bill with a key naming its field, and the back button
 * sometimes shows an interstitial ad.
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

public class NRGP_Bill_Cal extends AppCompatActivity {
    AdView adView;
    private InterstitialAd mInterstitialAd;
    ImageView img_load, img_imp, img_exp, img_fuel, img_ed, img_pur;
    TextView imp_diff, exp_diff, text_fuel, text_fuel1;
    EditText edit_load, edit_imp_unit, edit_exp_unit, edit_fuel, edit_pur;
    Button btn_calculate;
    Spinner spin_dur, spin_ed;
    /**
     * Labels for the two spinners; only the selected position of dur and the selected label of ed
     * are sent on.
     */
    private ArrayList<String> dur = new ArrayList<String>();
    private ArrayList<String> ed = new ArrayList<String>();
    /**
     * Filled from the form and the launching intent when calculate is pressed, then copied into
     * the outgoing intent.
     */
    private String cat = "", comp = "", load = "", unit = "", pur = "", imp_unit = "", exp_unit = "", fuel = "";
    private double duration = 0, ed_rate = 0;
    /**
     * Scratch values shared by both unit watchers; each watcher re-reads both fields, so these
     * hold the latest pair whichever field changed.
     */
    double unit_diff = 0, imp = 0, exp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be applied before setContentView so the layout and the spinner labels
        // built below are in the saved language.
        loadLocale();
        setContentView(R.layout.activity_nrgp__bill__cal);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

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

        // The fuel input starts hidden, so the hint tells the user to tap to enter a value
        // manually.
        text_fuel.setText(getString(R.string.current_fuel) + getString(R.string.fuel) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_pur = findViewById(R.id.edit_pur);

        dur.add(getString(R.string.dur_month));
        dur.add(getString(R.string.dur_2month));

        ArrayAdapter<String> durAdapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, dur);
        spin_dur.setAdapter(durAdapter);

        ed.add(getString(R.string.ed25));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed0));

        ArrayAdapter<String> edAdapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed);
        spin_ed.setAdapter(edAdapter);

        // Whether text_fuel1 is visible serves as the toggle state: tapping hides or shows the
        // fuel label, icon and input together, and the hint text flips between "enter manually"
        // and "click to hide".
        text_fuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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

            // Puts the absolute difference on the larger side and "0" on the other; an empty field
            // counts as 0. For example, import 120 and export 80 gives import difference "40" and
            // export "0". DecimalFormat("0") rounds to a whole number, so 40.6 shows as "41".
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.length() == 0) {
                        imp = 0;
                    } else {
                        imp = Double.parseDouble(s.toString());
                    }
                    if (edit_exp_unit.length() == 0) {
                        exp = 0;
                    } else {
                        exp = Double.parseDouble(edit_exp_unit.getText().toString());
                    }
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
                } catch (Exception ee) {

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
                    if (edit_imp_unit.length() == 0) {
                        imp = 0;
                    } else {
                        imp = Double.parseDouble(edit_imp_unit.getText().toString());
                    }
                    if (s.length() == 0) {
                        exp = 0;
                    } else {
                        exp = Double.parseDouble(s.toString());
                    }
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
                } catch (Exception ee) {
                }
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                load = edit_load.getText().toString();
                imp_unit = edit_imp_unit.getText().toString();
                exp_unit = edit_exp_unit.getText().toString();
                pur = edit_pur.getText().toString();
                // The spinner position becomes the duration code: 0 for the first label and 1 for
                // the second. It is later sent as the string "0" or "1".
                duration = spin_dur.getSelectedItemPosition();

                // Only the first empty field gets an error and focus; the others are checked again
                // on the next press.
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
                } else {
                    // The fuel input counts only while it is shown; when it is hidden, the default
                    // fuel value from resources is sent instead.
                    if (edit_fuel.getVisibility() == View.VISIBLE) {
                        // A typed fuel value is accepted only if it is a number between 100 and
                        // 300, inclusive at both ends.
                        if (edit_fuel.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+") && !(Double.parseDouble(edit_fuel.getText().toString()) > 300) &&
                                !(Double.parseDouble(edit_fuel.getText().toString()) < 100)) {
                            fuel = edit_fuel.getText().toString();
                            intent.putExtra("dur", String.valueOf((long) duration));
                            // The rate is sent as the selected spinner label text, not as a
                            // number.
                            intent.putExtra("ed_rate", ed.get(spin_ed.getSelectedItemPosition()));
                            intent.putExtra("load", load);
                            intent.putExtra("imp_unit", imp_unit);
                            intent.putExtra("exp_unit", exp_unit);
                            intent.putExtra("cat", cat);
                            intent.putExtra("fuel", fuel);
                            intent.putExtra("pur", pur);
                            intent.putExtra("comp", comp);
                            // getApplicationContext is enough because the intent names its target
                            // class explicitly.
                            intent.setClass(getApplicationContext(), View_NRGP_Bill.class);
                            startActivity(intent);
                        } else {
                            edit_fuel.setError(getString(R.string.toast_fuel));
                            edit_fuel.requestFocus();
                        }
                    } else {
                        fuel = getString(R.string.fuel);
                        intent.putExtra("dur", String.valueOf((long) duration));
                        intent.putExtra("ed_rate", ed.get(spin_ed.getSelectedItemPosition()));
                        intent.putExtra("load", load);
                        intent.putExtra("imp_unit", imp_unit);
                        intent.putExtra("exp_unit", exp_unit);
                        intent.putExtra("cat", cat);
                        intent.putExtra("fuel", fuel);
                        intent.putExtra("pur", pur);
                        intent.putExtra("comp", comp);
                        intent.setClass(getApplicationContext(), View_NRGP_Bill.class);
                        startActivity(intent);
                    }

                }
            }
        });

        // Each info icon opens Demo_Bill with an "img" key naming the field it explains.
        img_load.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NRGP_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "load");
                startActivity(intent);
            }
        });
        img_imp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NRGP_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "imp_unit");
                startActivity(intent);
            }
        });
        img_exp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NRGP_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "exp_unit");
                startActivity(intent);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NRGP_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "fuel");
                startActivity(intent);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NRGP_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "ed");
                startActivity(intent);
            }
        });
        img_pur.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NRGP_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "pur");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Casting random()*3 to int gives 0, 1 or 2 with equal chance, so the interstitial is
        // shown on about one back press in three. super.onBackPressed runs every time, so the
        // screen still closes.
        int count = (int) (Math.random() * 3);
        if (count == 1) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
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
