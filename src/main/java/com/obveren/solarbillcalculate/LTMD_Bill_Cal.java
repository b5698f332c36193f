/*
 * Collects an LTMD bill's inputs, checks them when Calculate is tapped, and hands them as raw
 * strings to View_LTMD_Bill. It also forwards the category and company extras it was started with.
 * The saved language is applied before the layout is inflated, so the labels, the spinner entries
 * and the duty label sent onward all come out in that language. One TextWatcher on the import and
 * export fields keeps the net-difference labels current as the user types. Tapping the fuel label
 * toggles a manual fuel field that, while shown, replaces the built-in fuel value. Help icons open
 * Demo_Bill keyed by field, and back presses sometimes try an interstitial.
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

/**
 * Input form for an LTMD bill: load, kVARh, maximum demand and the meter units. It checks the
 * fields and passes the raw strings on to View_LTMD_Bill, which does the calculation. The LTMD
 * bill is monthly, so there is no duration to choose.
 */
public class LTMD_Bill_Cal extends AppCompatActivity {
    AdView adView;
    private InterstitialAd mInterstitialAd;
    ImageView img_load, img_kvarh, img_md, img_imp, img_exp, img_fuel, img_ed, img_pur;
    TextView imp_diff, exp_diff, text_fuel, text_fuel1;
    EditText edit_load, edit_kvarh, edit_md, edit_imp_unit, edit_exp_unit, edit_fuel, edit_pur;
    Button btn_calculate;
    Spinner spin_ed;
    /**
     * Spinner entries in display order; the spinner's position indexes this list when the choice
     * is sent, so the adapter and this list must stay in step.
     */
    private ArrayList<String> ed = new ArrayList<>();
    /**
     * Last parsed import and export readings and their absolute difference; only the unit watcher
     * writes them.
     */
    double unit_diff = 0, imp = 0, exp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView and the getString calls below, or they resolve in the
        // previous locale.
        loadLocale();
        setContentView(R.layout.activity_ltmd__bill__cal);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        // Requested up front so it may have loaded by the time onBackPressed tries to show it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Works only because setSupportActionBar ran just above; without it getSupportActionBar
        // returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spin_ed = findViewById(R.id.spin_ed);
        btn_calculate = findViewById(R.id.btn_calculate);

        img_load = findViewById(R.id.img_load);
        img_kvarh = findViewById(R.id.img_kvarh);
        img_md = findViewById(R.id.img_md);
        img_imp = findViewById(R.id.img_import_unit);
        img_exp = findViewById(R.id.img_export_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_pur = findViewById(R.id.img_pur);

        imp_diff = findViewById(R.id.imp_diff);
        exp_diff = findViewById(R.id.exp_diff);
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        // Sets the collapsed wording, the same text the toggle sets when it hides the manual fuel
        // field, which is the state the form opens in.
        text_fuel.setText(getString(R.string.current_fuel) + getString(R.string.fuel) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_kvarh = findViewById(R.id.edit_kvarh);
        edit_md = findViewById(R.id.edit_md);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_pur = findViewById(R.id.edit_pur);

        // The selected label itself is sent as "ed"; View_LTMD_Bill matches it by its exact text.
        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed25));
        // With no pick the spinner stays at position 0, so the first label is the one sent.
        spin_ed.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));

        // The visibility of text_fuel1 is the toggle state; the label, image and input go together.
        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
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

        // One watcher serves both unit fields and rereads both, so the net difference stays
        // current whichever changed. An empty field counts as 0; text that does not parse leaves
        // the previous figures shown.
        TextWatcher units = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Each call rereads both fields, so whichever field fired, both values are
                    // current. A lone "." makes parseDouble throw, and the catch leaves the labels
                    // as they were.
                    imp = edit_imp_unit.length() == 0 ? 0 : Double.parseDouble(edit_imp_unit.getText().toString());
                    exp = edit_exp_unit.length() == 0 ? 0 : Double.parseDouble(edit_exp_unit.getText().toString());
                    unit_diff = Math.abs(imp - exp);
                    // Exactly one side shows the difference. For example, import 1200 and export
                    // 200 show 1000 here and 0 for export, and equal readings show 0 on both.
                    // Pattern "0" prints whole units and rounds any fraction half-even, so 10.5
                    // shows as 10.
                    imp_diff.setText(imp > exp ? new DecimalFormat("0").format(unit_diff) : "0");
                    exp_diff.setText(imp < exp ? new DecimalFormat("0").format(unit_diff) : "0");
                } catch (Exception e) {
                }
            }
        };
        edit_imp_unit.addTextChangedListener(units);
        edit_exp_unit.addTextChangedListener(units);

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order; only the first empty one gets an error and
                // focus, and nothing is sent until all pass.
                if (missing(edit_load, R.string.toast_load) || missing(edit_kvarh, R.string.toast_kvarh)
                        || missing(edit_md, R.string.toast_md) || missing(edit_imp_unit, R.string.toast_unit)
                        || missing(edit_exp_unit, R.string.toast_unit) || missing(edit_pur, R.string.toast_pur)) {
                    return;
                }
                // With the manual field hidden, the built-in fuel string is sent instead.
                String fuel = getString(R.string.fuel);
                if (edit_fuel.getVisibility() == View.VISIBLE) {
                    fuel = edit_fuel.getText().toString();
                    // The pattern takes digits with an optional point and trailing digits, or a
                    // point followed by digits. It rejects ".", signs and exponents before
                    // parseDouble runs, so the parse cannot throw. The range is inclusive, so 100
                    // and 300 pass and 350 fails.
                    if (!fuel.matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(fuel) > 300 || Double.parseDouble(fuel) < 100) {
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                        return;
                    }
                }
                Intent intent = new Intent(getApplicationContext(), View_LTMD_Bill.class);
                intent.putExtra("load", edit_load.getText().toString());
                // Either the typed value or the built-in string, sent as text for View_LTMD_Bill
                // to parse.
                intent.putExtra("fuel", fuel);
                intent.putExtra("kvarh", edit_kvarh.getText().toString());
                intent.putExtra("md", edit_md.getText().toString());
                intent.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                intent.putExtra("pur", edit_pur.getText().toString());
                intent.putExtra("imp_unit", edit_imp_unit.getText().toString());
                intent.putExtra("exp_unit", edit_exp_unit.getText().toString());
                // Passed through unchanged; these are null if this screen was started without
                // them.
                intent.putExtra("cat", getIntent().getStringExtra("cat"));
                intent.putExtra("comp", getIntent().getStringExtra("comp"));
                startActivity(intent);
            }
        });

        // Each key names the help entry Demo_Bill shows for that icon.
        showHelp(img_load, "load");
        showHelp(img_kvarh, "kvarh");
        showHelp(img_md, "md");
        showHelp(img_imp, "imp_unit");
        showHelp(img_exp, "exp_unit");
        showHelp(img_fuel, "fuel");
        showHelp(img_ed, "ed");
        showHelp(img_pur, "pur");
    }

    /**
     * Gives an empty field its error and focus, and says whether it was empty.
     */
    private boolean missing(EditText field, int message) {
        // Only an exactly empty string counts as missing, so a field holding only spaces passes
        // this check.
        if (!field.getText().toString().equals("")) {
            return false;
        }
        field.setError(getString(message));
        field.requestFocus();
        return true;
    }

    /**
     * The "img" extra tells Demo_Bill which field's help image was tapped.
     */
    private void showHelp(ImageView icon, final String key) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new intent per tap, so the key captured for this icon is always the one sent.
                Intent intent = new Intent(LTMD_Bill_Cal.this, Demo_Bill.class);
                intent.putExtra("img", key);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The interstitial is attempted on about one back press in three.
        if ((int) (Math.random() * 3) == 1)
            mInterstitialAd.show();
        super.onBackPressed();
    }

    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        // Changes the process-wide default locale as well as this context's resources.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        // Falls back to "en" when no language has been saved yet.
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
}
