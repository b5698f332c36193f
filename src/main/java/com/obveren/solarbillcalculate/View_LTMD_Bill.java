/*
 * Builds and shows a monthly electricity bill from values passed in the launching Intent,
 * including solar import and export meter readings. onCreate restores the saved language, sets up
 * the banner ad and the toolbar, and binds every TextView. It then parses the extras into fields
 * and picks one of three cases by comparing imported and exported units: balanced, net import or
 * net export. Each case prices the fixed charge on the same three-tier demand schedule and adds a
 * reactive charge. Only the net-import case adds energy, fuel and duty charges, and only the
 * net-export case works out a solar refund.
 */
package com.obveren.solarbillcalculate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Each figure is computed once in onCreate and stored in instance fields, so a new Intent needs a
 * new activity instance to be priced.
 */
public class View_LTMD_Bill extends AppCompatActivity
{
    AdView adView;

    /**
     * ed_rate holds the duty rate as a display label such as "15 %". It is matched as exact text
     * later, not parsed as a number.
     */
    private String comp = "", cat = "", ed_rate = "", srt_md = "";

    TextView view_cat, view_load, view_reactive, view_imp_unit, view_exp_unit, view_imp_diff, view_exp_diff, view_bill_month, view_md, view_reactive1, view_md1, view_fix, view_energy, view_reactive_cal, view_fuel, view_ed, view_total, view_totalamt, view_solar_refund;

    TextView view_ed_rate, view_ed_rate1;

    TextView text_refund;

    /**
     * Net payable in the export case only: fixed plus reactive charges minus the solar refund.
     */
    double amt = 0;

    /**
     * Sanctioned load in kW. Its tier and its 85% floor decide the fixed charge.
     */
    private double load = 0;
    private double fuel = 0;
    private double unit = 0;
    /**
     * Per-unit price credited for exported units.
     */
    private double pur = 0;
    private double solar_refund = 0;

    private double imp_unit = 0;

    private double exp_unit = 0;

    /**
     * Absolute difference between imported and exported units. It is zero when they match, because
     * no branch assigns it in that case.
     */
    private double unit_diff = 0;

    private double reactive = 0;
    private double fix_chg = 0;
    private double eng_chg = 0;
    private double fuel_cal = 0;
    private double ed = 0;
    private double ed_cal = 0;
    private double tot_amt = 0;

    private double load_cal = 0;

    /**
     * Reactive energy in kVARh, charged at 0.1 per unit.
     */
    private double kvarh = 0;

    private double md = 0;
    /**
     * Floor demand: 85% of load rounded up to the next 0.5 kW.
     */
    private double md_85 = 0;

    private double rec_chg = 0;

    /**
     * Tiered demand charge before any excess-demand penalty. The tiers meet without a jump: 90 ×
     * 40 = 3600 at 40 kW, and 130 × 20 + 3600 = 6200 at 60 kW.
     */
    private double md_cal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and getString calls resolve resources in the
        // saved language.
        loadLocale();
        setContentView(R.layout.activity_view__ltmd__bill);

        // Passes the app id from resources to the ads SDK before the banner requests an ad.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        adView = findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true); //show back button
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_reactive = findViewById(R.id.view_reactive);

        view_ed_rate = findViewById(R.id.view_ed_rate);
        view_ed_rate1 = findViewById(R.id.view_ed_rate1);

        view_imp_unit = findViewById(R.id.view_imp_unit);

        view_exp_unit = findViewById(R.id.view_exp_unit);

        view_imp_diff = findViewById(R.id.view_imp_diff);
        view_exp_diff = findViewById(R.id.view_exp_diff);

        view_solar_refund = findViewById(R.id.solar_refund);

        view_md = findViewById(R.id.view_md);

        view_bill_month = findViewById(R.id.view_bill_month);

        view_reactive1 = findViewById(R.id.view_reactive1);

        view_md1 = findViewById(R.id.view_md1);

        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_reactive_cal = findViewById(R.id.view_reactive_cal);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);
        view_totalamt = findViewById(R.id.view_totalamt);

        // Every numeric extra must be present and numeric. Double.parseDouble throws
        // NullPointerException on a missing extra and NumberFormatException on bad text, and
        // either one ends onCreate.
        comp = getIntent().getStringExtra("comp");
        cat = getIntent().getStringExtra("cat");

        load = Double.parseDouble(getIntent().getStringExtra("load"));
        fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));
        kvarh = Double.parseDouble(getIntent().getStringExtra("kvarh"));
        md = Double.parseDouble(getIntent().getStringExtra("md"));

        // Kept as text. Only exact labels such as "7.5 %" later select a duty multiplier.
        ed_rate = getIntent().getStringExtra("ed");

        pur = Double.parseDouble(getIntent().getStringExtra("pur"));

        imp_unit = Double.parseDouble(getIntent().getStringExtra("imp_unit"));

        exp_unit = Double.parseDouble(getIntent().getStringExtra("exp_unit"));

        view_cat.setText(cat);
        // The (long) casts below drop fractions rather than round, so 123.9 units shows as 123.
        // Load and MD keep their decimals.
        view_load.setText(String.valueOf(load).concat(" " + getString(R.string.view_kw)));

        view_reactive.setText(String.valueOf((long) kvarh).concat(" kVARh"));

        view_imp_unit.setText(String.valueOf((long) imp_unit).concat(" " + getString(R.string.unit)));

        view_exp_unit.setText(String.valueOf((long) exp_unit).concat(" " + getString(R.string.unit)));

        view_ed_rate.setText(ed_rate);

        view_md.setText(String.valueOf(md).concat(" " + getString(R.string.view_kw)));

        view_bill_month.setText(getString(R.string.msg_1month));

        text_refund = findViewById(R.id.text_refund);
        // DecimalFormat follows the default locale that setLocale installed, so the decimal
        // separator can change with the chosen language.
        text_refund.setText(getString(R.string.solar_refund).concat(" @").concat(new DecimalFormat("0.00").format(pur)).concat(getString(R.string.rs)));

        // Exactly one of the three comparisons below holds. unit_diff gets a value only in the
        // unequal cases.
        if (imp_unit == exp_unit)
        {
            view_imp_diff.setText("0");
            view_exp_diff.setText("0");
        }

        if (imp_unit > exp_unit)
        {
            unit_diff = imp_unit - exp_unit;

            // unit feeds the energy, fuel and refund formulas.
            unit = unit_diff;

            view_imp_diff.setText(new DecimalFormat("0").format(unit_diff));
            view_exp_diff.setText("0");
        }

        if (imp_unit < exp_unit)
        {
            unit_diff = exp_unit - imp_unit;

            unit = unit_diff;

            view_imp_diff.setText("0");
            view_exp_diff.setText(new DecimalFormat("0").format(unit_diff));
        }

        // Balanced case: nothing is imported net, so the energy, fuel and duty fields keep their
        // initial zero. The bill is only the fixed charge plus the reactive charge.
        if (imp_unit == exp_unit)
        {
            // 85% of the load, rounded up to the next 0.5
            md_85 = Math.ceil(((load * 85.0) / 100.0) * 2) / 2;

            // Example: 1200 kVARh × 0.1 gives a reactive charge of 120.00.
            rec_chg = kvarh * 0.1;

            // Billed demand is chosen three ways. If MD is at or above load, the load tier applies
            // plus 265 per kW of excess. If MD is below the 85% floor, the floor applies.
            // Otherwise the actual MD applies. Example: load 50 and MD 55 give 130 × 10 + 3600 + 5
            // × 265 = 6225.
            if (md >= load)
            {
                // Boundaries overlap slightly, so the first matching test wins. A value of exactly
                // 40 takes the 90-per-kW tier.
                if (load < 40.001)
                {
                    md_cal = 90 * load;

                    fix_chg = md_cal + ((md - load) * 265);
                } else if ((load > 40) && (load < 60.001))
                {
                    md_cal = (130 * (load - 40)) + 3600.0;

                    fix_chg = md_cal + ((md - load) * 265);
                } else if (load > 60)
                {
                    md_cal = (195 * (load - 60)) + 6200.0;

                    fix_chg = md_cal + ((md - load) * 265);
                }
            }
            else if (md < md_85)
            {
                // Example: load 50 gives md_85 = ceil(42.5 × 2) / 2 = 42.5. With MD at 30, the
                // bill uses 130 × 2.5 + 3600 = 3925.
                if (md_85 < 40.001)
                {
                    md_cal = 90 * md_85;
                    fix_chg = md_cal;
                } else if ((md_85 > 40) && (md_85 < 60.001))
                {
                    md_cal = (130 * (md_85 - 40)) + 3600.0;

                    fix_chg = md_cal;
                } else if (md_85 > 60)
                {
                    md_cal = (195 * (md_85 - 60)) + 6200.0;

                    fix_chg = md_cal;
                }
            }
            else
            {
                // MD sits between the floor and the load, so the actual MD is priced. Example: MD
                // 45 gives 130 × 5 + 3600 = 4250.
                if (md < 40.001)
                {
                    md_cal = 90 * md;

                    fix_chg = md_cal;
                } else if ((md > 40) && (md < 60.001))
                {
                    md_cal = (130 * (md - 40)) + 3600.0;

                    fix_chg = md_cal;
                } else if (md > 60)
                {
                    md_cal = (195 * (md - 60)) + 6200.0;

                    fix_chg = md_cal;
                }
            }

            tot_amt = fix_chg + eng_chg + fuel_cal + rec_chg + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_reactive_cal.setText(new DecimalFormat("0.00").format(rec_chg));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));

            view_total.setText(new DecimalFormat("0.00").format(tot_amt));
        }

        if (imp_unit > exp_unit)
        {
            // 85% of the load, rounded up to the next 0.5
            md_85 = Math.ceil(((load * 85.0) / 100.0) * 2) / 2;

            // Net-import case. Example: 300 net units give energy 4.6 × 300 = 1380. A fuel rate of
            // 50 adds 50 × 300 / 100 = 150.
            eng_chg = 4.6 * unit;
            rec_chg = kvarh * 0.1;
            fuel_cal = (fuel * unit) / 100;

            if (md >= load)
            {
                if (load < 40.001)
                {
                    md_cal = 90 * load;

                    fix_chg = md_cal + ((md - load) * 265);
                } else if ((load > 40) && (load < 60.001))
                {
                    md_cal = (130 * (load - 40)) + 3600.0;

                    fix_chg = md_cal + ((md - load) * 265);
                } else if (load > 60)
                {
                    md_cal = (195 * (load - 60)) + 6200.0;

                    fix_chg = md_cal + ((md - load) * 265);
                }
            }
            else if (md < md_85)
            {
                if (md_85 < 40.001)
                {
                    md_cal = 90 * md_85;
                    fix_chg = md_cal;
                } else if ((md_85 > 40) && (md_85 < 60.001))
                {
                    md_cal = (130 * (md_85 - 40)) + 3600.0;

                    fix_chg = md_cal;
                } else if (md_85 > 60)
                {
                    md_cal = (195 * (md_85 - 60)) + 6200.0;

                    fix_chg = md_cal;
                }
            }
            else
            {
                if (md < 40.001)
                {
                    md_cal = 90 * md;

                    fix_chg = md_cal;
                } else if ((md > 40) && (md < 60.001))
                {
                    md_cal = (130 * (md - 40)) + 3600.0;

                    fix_chg = md_cal;
                } else if (md > 60)
                {
                    md_cal = (195 * (md - 60)) + 6200.0;

                    fix_chg = md_cal;
                }
            }

            // Duty is charged on fixed, energy and fuel charges only. The reactive charge is added
            // after the duty and is not taxed.
            ed_cal = fix_chg + eng_chg + fuel_cal;

            if (unit == 0)
            {
                ed = 0;
            }
            else
            {
                // If the label matches none of these strings, ed stays zero and view_ed_rate keeps
                // the raw label set earlier. Example: 4000 × 0.15 gives a duty of 600.
                if (ed_rate.equals("25 %"))
                {
                    ed = ed_cal * 0.25;
                    view_ed_rate.setText("25 %");
                }

                if (ed_rate.equals("20 %"))
                {
                    ed = ed_cal * 0.20;
                    view_ed_rate.setText("20 %");
                }

                if (ed_rate.equals("15 %"))
                {
                    ed = ed_cal * 0.15;
                    view_ed_rate.setText("15 %");
                }

                if (ed_rate.equals("10 %"))
                {
                    ed = ed_cal * 0.10;
                    view_ed_rate.setText("10 %");
                }

                if (ed_rate.equals("7.5 %"))
                {
                    ed = ed_cal * 0.075;
                    view_ed_rate.setText("7.5 %");
                }

                if (ed_rate.equals("5 %"))
                {
                    ed = ed_cal * 0.05;
                    view_ed_rate.setText("5 %");
                }

                if (ed_rate.equals("0 %"))
                {
                    ed = 0;
                    view_ed_rate.setText("0 %");
                }
            }

            // Both total views show the same sum here. Only the export case sets them to different
            // values.
            tot_amt = fix_chg + eng_chg + fuel_cal + rec_chg + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_reactive_cal.setText(new DecimalFormat("0.00").format(rec_chg));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));

            view_total.setText(new DecimalFormat("0.00").format(tot_amt));
        }

        if (imp_unit < exp_unit)
        {
            // Example: 200 exported units at a purchase rate of 3.5 give a refund of 700.00.
            solar_refund = unit * pur;

            // 85% of the load, rounded up to the next 0.5
            md_85 = Math.ceil(((load * 85.0) / 100.0) * 2) / 2;

            rec_chg = kvarh * 0.1;

            if (md >= load)
            {
                if (load < 40.001)
                {
                    md_cal = 90 * load;

                    fix_chg = md_cal + ((md - load) * 265);
                } else if ((load > 40) && (load < 60.001))
                {
                    md_cal = (130 * (load - 40)) + 3600.0;

                    fix_chg = md_cal + ((md - load) * 265);
                } else if (load > 60)
                {
                    md_cal = (195 * (load - 60)) + 6200.0;

                    fix_chg = md_cal + ((md - load) * 265);
                }
            }
            else if (md < md_85)
            {
                if (md_85 < 40.001)
                {
                    md_cal = 90 * md_85;
                    fix_chg = md_cal;
                } else if ((md_85 > 40) && (md_85 < 60.001))
                {
                    md_cal = (130 * (md_85 - 40)) + 3600.0;

                    fix_chg = md_cal;
                } else if (md_85 > 60)
                {
                    md_cal = (195 * (md_85 - 60)) + 6200.0;

                    fix_chg = md_cal;
                }
            }
            else
            {
                if (md < 40.001)
                {
                    md_cal = 90 * md;

                    fix_chg = md_cal;
                } else if ((md > 40) && (md < 60.001))
                {
                    md_cal = (130 * (md - 40)) + 3600.0;

                    fix_chg = md_cal;
                } else if (md > 60)
                {
                    md_cal = (195 * (md - 60)) + 6200.0;

                    fix_chg = md_cal;
                }
            }

            // amt goes negative when the refund exceeds the fixed and reactive charges. It is what
            // view_total shows in this branch, while view_totalamt shows tot_amt.
            amt = fix_chg + rec_chg - solar_refund;

            // The refund view is filled only in this case. In the other cases it keeps whatever
            // the layout set.
            view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));

            tot_amt = fix_chg + eng_chg + fuel_cal + rec_chg + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_reactive_cal.setText(new DecimalFormat("0.00").format(rec_chg));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));

            // Here tot_amt omits the refund, because energy, fuel and duty stay zero in this case.
            // It reduces to fixed plus reactive, for example 3925 + 120 = 4045, while amt gives
            // 4045 − 700 = 3345.
            view_total.setText(new DecimalFormat("0.00").format(amt));
        }
    }

    /**
     * Changes the process-wide default Locale and updates the base context's resources. Later
     * string and number formatting in this and other components follow the new language.
     */
    private void setLocale(String lang)
    {
        Locale myLocale = new Locale(lang);//Set Selected Locale
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();//create Configuration
        config.locale = myLocale;//set config locale as selected locale
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());//Update the config
    }

    /**
     * Reads the "lang" key from the private "Language" preferences, falling back to "en" when the
     * key has never been saved.
     */
    private void loadLocale()
    {
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
}
