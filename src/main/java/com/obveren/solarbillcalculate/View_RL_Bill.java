/*
 * Works out and shows a residential solar net-metering electricity bill from values handed over in
 * the launching Intent. onCreate applies the saved language, wires up the ad banner and toolbar,
 * and reads the category, below-poverty-line flag, duty rate, load, fuel rate, purchase rate and
 * the import and export meter units. It then splits into three cases on how import compares with
 * export. Each case picks a fixed charge from load and bill length, and only the import-surplus
 * case adds slab energy, fuel and duty charges. All intermediate amounts live in fields that are
 * written and read within that single onCreate pass.
 */
package com.obveren.solarbillcalculate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Bill screen. Results come only from the Intent extras read in onCreate; nothing is recomputed
 * after the first layout pass.
 */
public class View_RL_Bill extends AppCompatActivity {
    AdView adView;
    /**
     * These hold the raw extras. The label strings in cat, bpl and ed_rate are matched later with
     * exact equals calls, so any other spelling leaves the related charge at its default.
     */
    private String comp = "";
    private String cat = "";
    private String bpl = "";
    private String ed_rate = "";
    /**
     * Display fields for the bill lines. view_totalamt shows the gross charge, while view_total
     * shows the net payable, which differs from it only in the export-surplus case.
     */
    TextView view_cat, view_load, view_imp_unit,
            view_exp_unit, view_imp_diff, view_exp_diff, view_ed_rate, view_solar_refund,
            view_bpl, view_bill_month, view_fix, text_refund,
            view_energy, view_fuel, view_ed, view_total, view_totalamt;
    /**
     * Net payable in the export-surplus case: the fixed charge minus the solar refund. It can be
     * negative.
     */
    double amt = 0;
    /**
     * All amounts start at 0 and are set only in the branch that applies. Paths that never assign
     * eng, fuel_tot or ed therefore add 0 for them. unit and unit_diff both hold the absolute gap
     * between import and export.
     */
    private double unit = 0, pur = 0, solar_refund = 0,imp_unit = 0, exp_unit=0, unit_diff = 0, load = 0, fix_chg = 0, eng = 0, fuel = 0, fuel_tot = 0, ed = 0, ed_cal = 0, tot_amt = 0, unit_cal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the layout and every getString call below resolve
        // in the saved language.
        loadLocale();
        setContentView(R.layout.activity_view__rl__bill);

        // Starts the ads SDK with the app id resource before the banner's first load request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_imp_unit = findViewById(R.id.view_imp_unit);
        view_exp_unit = findViewById(R.id.view_exp_unit);
        view_imp_diff = findViewById(R.id.view_imp_diff);
        view_exp_diff = findViewById(R.id.view_exp_diff);
        view_solar_refund = findViewById(R.id.solar_refund);
        view_bpl = findViewById(R.id.view_bpl);
        view_ed_rate = findViewById(R.id.view_ed_rate);
        view_bill_month = findViewById(R.id.view_bill_month);
        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);
        view_totalamt = findViewById(R.id.view_totalamt);

        // The string extras are stored as they are. A missing "cat", "bpl1" or "ed" extra leaves
        // the field null, and the equals calls on it below then throw.
        comp = getIntent().getStringExtra("comp");
        cat = getIntent().getStringExtra("cat");
        bpl = getIntent().getStringExtra("bpl1");
        ed_rate = getIntent().getStringExtra("ed");
        // Double.parseDouble throws NullPointerException for a missing extra and
        // NumberFormatException for non-numeric text, so the caller must always supply these five
        // as numeric strings.
        load = Double.parseDouble(getIntent().getStringExtra("load"));
        fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));
        pur = Double.parseDouble(getIntent().getStringExtra("pur"));
        imp_unit = Double.parseDouble(getIntent().getStringExtra("imp_unit"));
        exp_unit = Double.parseDouble(getIntent().getStringExtra("exp_unit"));


        view_cat.setText(cat);
        view_load.setText(String.valueOf(load).concat(" " + getString(R.string.view_kw)));
        // The (long) cast truncates fractional meter readings for display, so 123.7 shows as 123,
        // while the calculations keep the full double.
        view_imp_unit.setText(String.valueOf((long) imp_unit).concat(" " + getString(R.string.unit)));
        view_exp_unit.setText(String.valueOf((long) exp_unit).concat(" " + getString(R.string.unit)));
        view_ed_rate.setText(ed_rate);
        view_bpl.setText(bpl);
        text_refund = findViewById(R.id.text_refund);
        // The purchase rate shown in the refund label is fixed to two decimals, so 2.25 appears as
        // "2.25" and 3 appears as "3.00".
        text_refund.setText(getString(R.string.solar_refund) + " @" + new DecimalFormat("0.00").format(pur) + getString(R.string.rs));



        // Exactly one of these three comparisons is true for ordinary numbers. The positive gap
        // goes into unit and shows on the import or the export side. DecimalFormat("0") rounds it
        // half-even for display.
        if (imp_unit == exp_unit){
            view_imp_diff.setText("0");
            view_exp_diff.setText("0");
        }
        if (imp_unit > exp_unit) {
            unit = unit_diff = imp_unit - exp_unit;
            view_imp_diff.setText(new DecimalFormat("0").format(unit_diff));
            view_exp_diff.setText("0");
        }
        if (imp_unit<exp_unit){
            unit = unit_diff = exp_unit - imp_unit;
            view_imp_diff.setText("0");
            view_exp_diff.setText(new DecimalFormat("0").format(unit_diff));
        }


        // Bill length is told by the English or localized label of the one-month option; any other
        // value, including the two-month label, takes the two-month path. A missing "dur" extra
        // throws here.
        if (getIntent().getStringExtra("dur").equals("1 Month Bill") || getIntent().getStringExtra("dur").equals("1 મહિનો")) {
            view_bill_month.setText(getString(R.string.msg_1month));
        } else {
            view_bill_month.setText(getString(R.string.msg_2month));
        }

        // The toolbar title is changed after setSupportActionBar, so it overrides the default
        // activity title. An unmatched category keeps the default.
        if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
            toolbar.setTitle(getString(R.string.tital_rgpr));
        }

        if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
            toolbar.setTitle(getString(R.string.tital_rgpu));
        }


// Balanced meters: there is no net consumption, so only the fixed charge is billed. eng, fuel_tot
// and ed are still 0 from their initializers.
if (imp_unit == exp_unit){
    if (getIntent().getStringExtra("dur").equals("1 Month Bill") || getIntent().getStringExtra("dur").equals("1 મહિનો")) {

        if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
            if (bpl.equals("Yes") || bpl.equals("હા")) {
                fix_chg = 5;
            } else {
                // The load tests are separate ifs rather than else-if, so a later match overwrites
                // an earlier one. A load of 3 gives 25, a load of 6.5 gives 70, and a load of
                // 2.005 passes both of the first two tests and ends at 25.
                if (load < 2.01){
                    fix_chg = 15;
                }
                if(load>2 && load<4.01){
                    fix_chg = 25;
                }
                if(load>4 && load<6.01){
                    fix_chg = 45;
                }
                if (load>6){
                    fix_chg = 70;
                }
            }
        }
        if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
            if (bpl.equals("Yes") || bpl.equals("હા")) {
                fix_chg = 5;
            } else {
                if (load < 2.01){
                    fix_chg = 15;
                }
                if(load>2 && load<4.01){
                    fix_chg = 25;
                }
                if(load>4 && load<6.01){
                    fix_chg = 45;
                }
                if (load>6){
                    fix_chg = 70;
                }
            }
        }

        // With the variable parts at 0, the total equals the fixed charge. For a non-BPL load of 3
        // on a one-month bill that is 25.00.
        tot_amt = fix_chg + (eng + (fuel_tot + ed));

        view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
        view_energy.setText(new DecimalFormat("0.00").format(eng));
        view_fuel.setText(new DecimalFormat("0.00").format(fuel_tot));
        view_ed.setText(new DecimalFormat("0.00").format(ed));
        view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
        view_total.setText(new DecimalFormat("0.00").format(tot_amt));

    } else
    {
        // The two-month table doubles every one-month fixed charge: 10 for BPL, then 30, 50, 90 or
        // 140 by load.
        if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
            if (bpl.equals("Yes") || bpl.equals("હા")) {
                fix_chg = 10;
            } else {
                if (load < 2.01){
                    fix_chg = 30;
                }
                if(load>2 && load<4.01){
                    fix_chg = 50;
                }
                if(load>4 && load<6.01){
                    fix_chg = 90;
                }
                if (load>6){
                    fix_chg = 140;
                }
            }
        }
        if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
            if (bpl.equals("Yes") || bpl.equals("હા")) {
                fix_chg = 10;
            } else {
                if (load < 2.01){
                    fix_chg = 30;
                }
                if(load>2 && load<4.01){
                    fix_chg = 50;
                }
                if(load>4 && load<6.01){
                    fix_chg = 90;
                }
                if (load>6){
                    fix_chg = 140;
                }
            }
        }

        // As in the one-month case, the total is just fix_chg. A BPL two-month bill shows 10.00.
        tot_amt = fix_chg + (eng + (fuel_tot + ed));

        view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
        view_energy.setText(new DecimalFormat("0.00").format(eng));
        view_fuel.setText(new DecimalFormat("0.00").format(fuel_tot));
        view_ed.setText(new DecimalFormat("0.00").format(ed));
        view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
        view_total.setText(new DecimalFormat("0.00").format(tot_amt));

    }
}

        // Import surplus: the net consumed units are billed through telescoping slabs. The
        // constant added at each slab is the full cost of all lower slabs, so the slab boundaries
        // line up.
        if (imp_unit>exp_unit){

            if (getIntent().getStringExtra("dur").equals("1 Month Bill") || getIntent().getStringExtra("dur").equals("1 મહિનો")) {
                if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 5;
                        // BPL rural one-month slabs run 0–30 at 1.50, then 30–50, 50–100, 100–250
                        // and 250+. The adders 45, 53, 155 and 562.5 are 30×1.50, 20×2.65, 50×3.10
                        // and 150×3.75.
                        if (unit < 30.001) {
                            eng = unit * 1.50;
                        }
                        if (unit > 30 && unit < 50.001) {
                            unit_cal = unit - 30;
                            eng = (unit_cal * 2.65) + 45;
                        }
                        if (unit > 50 && unit < 100.001) {
                            unit_cal = unit - 50;
                            eng = (unit_cal * 3.10) + 45 + 53;
                        }
                        if (unit > 100 && unit < 250.001) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 3.75) + 45 + 53 + 155;
                        }
                        if (unit > 250) {
                            unit_cal = unit - 250;
                            // Example: unit 300 gives 50×4.90 + 815.5 = 1060.50.
                            eng = (unit_cal * 4.90) + 45 + 53 + 155 + 562.5;
                        }
                    } else {
                        if (load < 2.01){
                            fix_chg = 15;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 25;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 45;
                        }
                        if (load>6){
                            fix_chg = 70;
                        }
                        // Non-BPL rural uses a 0–50 first slab at 2.65, so its adder 132.50 is
                        // 50×2.65. Example: unit 120 gives 20×3.75 + 132.50 + 155 = 362.50.
                        if (unit < 50.01) {
                            eng = unit * 2.65;
                        }
                        if (unit > 50 && unit < 100.01) {
                            unit_cal = unit - 50;
                            // The small slack in the thresholds (50.01, 100.01) lets fractional
                            // units just above a boundary fall into the lower slab. Where two
                            // tests overlap, the later assignment wins.
                            eng = (unit_cal * 3.10)+132.50;
                        }
                        if (unit > 100 && unit < 250.01) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 3.75) + 132.50 + 155;
                        }
                        if (unit > 250) {
                            unit_cal = unit - 250;
                            eng = (unit_cal * 4.90) + 132.50 + 155 + 562.5;
                        }
                    }
                }
                if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 5;
                        // The urban BPL adders follow the same pattern with urban rates: 45 =
                        // 30×1.50, 61 = 20×3.05, 175 = 50×3.50 and 622.5 = 150×4.15.
                        if (unit < 30.001) {
                            eng = unit * 1.50;
                        }
                        if (unit > 30 && unit < 50.001) {
                            unit_cal = unit - 30;
                            eng = (unit_cal * 3.05) + 45;
                        }
                        if (unit > 50 && unit < 100.001) {
                            unit_cal = unit - 50;
                            eng = (unit_cal * 3.50) + 45 + 61;
                        }
                        if (unit > 100 && unit < 250.001) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 4.15) + 45 + 61 + 175;
                        }
                        if (unit > 250) {
                            unit_cal = unit - 250;
                            eng = (unit_cal * 5.20) + 45 + 61 + 175 + 622.5;
                        }
                    } else {
                        if (load < 2.01){
                            fix_chg = 15;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 25;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 45;
                        }
                        if (load>6){
                            fix_chg = 70;
                        }
                        // The non-BPL urban first slab is 50 units at 3.05, giving the adder
                        // 152.50. Example: unit 80 gives 30×3.50 + 152.50 = 257.50.
                        if (unit < 50.01) {
                            eng = unit * 3.05;
                        }
                        if (unit > 50 && unit < 100.01) {
                            unit_cal = unit - 50;
                            eng = (unit_cal * 3.50) + 152.50;
                        }
                        if (unit > 100 && unit < 250.01) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 4.15) + 152.50 + 175;
                        }
                        if (unit > 250) {
                            unit_cal = unit - 250;
                            eng = (unit_cal * 5.20) + 152.50 + 175 + 622.5;
                        }
                    }
                }

                // The fuel charge scales with consumed units and the fuel rate, divided by 100.
                // Example: fuel 250 with unit 120 gives 300.00.
                fuel_tot = (fuel * unit) / 100;

                if (unit == 0) {
                    ed = 0;
                } else {
                    // The duty base is the fixed, energy and fuel charges together. The rate label
                    // picks the fraction. Example: base 25 + 362.5 + 300 = 687.5 at "10 %" gives
                    // 68.75. An unlisted label leaves ed at 0.
                    ed_cal = fix_chg + (eng + fuel_tot);
                    if (ed_rate.equals("0 %")) {
                        ed = 0;
                    }
                    if (ed_rate.equals("5 %")) {
                        ed = 0.05 * ed_cal;
                    }
                    if (ed_rate.equals("7.5 %")) {
                        ed = 0.075 * ed_cal;
                    }
                    if (ed_rate.equals("10 %")) {
                        ed = 0.10 * ed_cal;
                    }
                    if (ed_rate.equals("15 %")) {
                        ed = 0.15 * ed_cal;
                    }
                    if (ed_rate.equals("20 %")) {
                        ed = 0.2 * ed_cal;
                    }
                }

                // Continuing the example, the total is 25 + 362.5 + 300 + 68.75 = 756.25, and it
                // is shown in both total views.
                tot_amt = fix_chg + (eng + (fuel_tot + ed));

                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            } else {
                // The two-month tables double each slab width and each fixed charge. BPL rural
                // runs 0–60 at 1.50, then 60–100, 100–200, 200–500 and 500+.
                if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 10;
                        // Doubled adders: 90 = 60×1.50, 106 = 40×2.65, 310 = 100×3.10 and 1125 =
                        // 300×3.75.
                        if (unit < 60.001) {
                            eng = unit * 1.50;
                        }
                        if (unit > 60 && unit < 100.001) {
                            unit_cal = unit - 60;
                            eng = (unit_cal * 2.65) + 90;
                        }
                        if (unit > 100 && unit < 200.001) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 3.10) + 90 + 106;
                        }
                        if (unit > 200 && unit < 500.001) {
                            unit_cal = unit - 200;
                            eng = (unit_cal * 3.75) + 90 + 106 + 310;
                        }
                        if (unit > 500) {
                            unit_cal = unit - 500;
                            // Example: unit 600 gives 100×4.90 + 1631 = 2121.00.
                            eng = (unit_cal * 4.90) + 90 + 106 + 310 + 1125;
                        }
                    } else {
                        if (load < 2.01){
                            fix_chg = 30;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 50;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 90;
                        }
                        if (load>6){
                            fix_chg = 140;
                        }
                        // Non-BPL rural two-month: the first 100 units at 2.65 make the 265 adder.
                        // Example: unit 250 gives 50×3.75 + 575 = 762.50.
                        if (unit < 100.01) {
                            eng = unit * 2.65;
                        }
                        if (unit > 100 && unit < 200.01) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 3.10) + 265;
                        }
                        if (unit > 200 && unit < 500.01) {
                            unit_cal = unit - 200;
                            eng = (unit_cal * 3.75) + 265 + 310;
                        }
                        if (unit > 500) {
                            unit_cal = unit - 500;
                            eng = (unit_cal * 4.90) + 265 + 310 + 1125;
                        }
                    }
                }
                if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 10;
                        // Urban BPL two-month adders: 90 = 60×1.50, 122 = 40×3.05, 350 = 100×3.50
                        // and 1245 = 300×4.15.
                        if (unit < 60.001) {
                            eng = unit * 1.50;
                        }
                        if (unit > 60 && unit < 100.001) {
                            unit_cal = unit - 60;
                            eng = (unit_cal * 3.05) + 90;
                        }
                        if (unit > 100 && unit < 200.001) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 3.50) + 90 + 122;
                        }
                        if (unit > 200 && unit < 500.001) {
                            unit_cal = unit - 200;
                            eng = (unit_cal * 4.15) + 90 + 122 + 350;
                        }
                        if (unit > 500) {
                            unit_cal = unit - 500;
                            eng = (unit_cal * 5.20) + 90 + 122 + 350 + 1245;
                        }
                    } else {
                        if (load < 2.01){
                            fix_chg = 30;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 50;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 90;
                        }
                        if (load>6){
                            fix_chg = 140;
                        }
                        // Non-BPL urban two-month: 305 = 100×3.05. Example: unit 150 gives 50×3.50
                        // + 305 = 480.00.
                        if (unit < 100.01) {
                            eng = unit * 3.05;
                        }
                        if (unit > 100 && unit < 200.01) {
                            unit_cal = unit - 100;
                            eng = (unit_cal * 3.50) + 305;
                        }
                        if (unit > 200 && unit < 500.01) {
                            unit_cal = unit - 200;
                            eng = (unit_cal * 4.15) + 305 + 350;
                        }
                        if (unit > 500) {
                            unit_cal = unit - 500;
                            eng = (unit_cal * 5.20) + 305 + 350 + 1245;
                        }
                    }
                }

                // Same fuel and duty steps as the one-month path, applied to the two-month energy
                // charge. They must run after eng and fix_chg are set, because ed depends on both.
                fuel_tot = (fuel * unit) / 100;

                if (unit == 0) {
                    ed = 0;
                } else {
                    // Example: fix 50, eng 480, fuel 375 give a base of 905; at "5 %" that is
                    // 45.25.
                    ed_cal = fix_chg + (eng + fuel_tot);
                    if (ed_rate.equals("0 %")) {
                        ed = 0;
                    }
                    if (ed_rate.equals("5 %")) {
                        ed = 0.05 * ed_cal;
                    }
                    if (ed_rate.equals("7.5 %")) {
                        ed = 0.075 * ed_cal;
                    }
                    if (ed_rate.equals("10 %")) {
                        ed = 0.10 * ed_cal;
                    }
                    if (ed_rate.equals("15 %")) {
                        ed = 0.15 * ed_cal;
                    }
                    if (ed_rate.equals("20 %")) {
                        ed = 0.2 * ed_cal;
                    }
                }

                // Example total: 50 + 480 + 375 + 45.25 = 950.25.
                tot_amt = fix_chg + (eng + (fuel_tot + ed));

                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(tot_amt));
            }
        }
        // Export surplus: the excess units are credited at the purchase rate. There is no energy,
        // fuel or duty charge, so those lines show 0.00.
        if (imp_unit <exp_unit) {
            // Example: export 300 against import 200 gives unit 100. At pur 2.25 the refund is
            // 225.00.
            solar_refund = unit * pur;

            if (getIntent().getStringExtra("dur").equals("1 Month Bill") || getIntent().getStringExtra("dur").equals("1 મહિનો")) {
                if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 5;
                    } else {
                        if (load < 2.01){
                            fix_chg = 15;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 25;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 45;
                        }
                        if (load>6){
                            fix_chg = 70;
                        }
                    }
                }
                if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 5;
                    } else {
                        if (load < 2.01){
                            fix_chg = 15;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 25;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 45;
                        }
                        if (load>6){
                            fix_chg = 70;
                        }
                    }
                }

                // The net payable subtracts the refund from the fixed charge alone. In the
                // example, 25 − 225 gives −200.00, and that negative figure means a credit.
                amt = fix_chg - solar_refund;

                // eng, fuel_tot and ed are unassigned on this path, so tot_amt equals fix_chg and
                // view_totalamt shows the gross fixed charge.
                tot_amt = fix_chg + (eng + (fuel_tot + ed));

                view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                // Unlike the other cases, the payable view shows amt (after the refund) rather
                // than tot_amt.
                view_total.setText(new DecimalFormat("0.00").format(amt));

            } else {
                // Two-month fixed charges are applied against the same refund. Example: a non-BPL
                // load of 5 gives 90, so 90 − 225 = −135.00.
                if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 10;
                    } else {
                        if (load < 2.01){
                            fix_chg = 30;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 50;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 90;
                        }
                        if (load>6){
                            fix_chg = 140;
                        }
                    }
                }
                if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
                    if (bpl.equals("Yes") || bpl.equals("હા")) {
                        fix_chg = 10;
                    } else {
                        if (load < 2.01){
                            fix_chg = 30;
                        }
                        if(load>2 && load<4.01){
                            fix_chg = 50;
                        }
                        if(load>4 && load<6.01){
                            fix_chg = 90;
                        }
                        if (load>6){
                            fix_chg = 140;
                        }
                    }
                }

                // The refund depends only on units and pur, not on bill length, so only fix_chg
                // differs from the one-month branch.
                amt = fix_chg - solar_refund;

                tot_amt = fix_chg + (eng + (fuel_tot + ed));

                view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(amt));
            }
        }
    }

    /**
     * Sets the process default locale and updates the base context resources, so later resource
     * lookups in this activity use the chosen language code.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // The new Configuration carries only the locale field, with the current display metrics
        // passed alongside it.
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Reads the language code from the private "Language" preferences file, falling back to "en"
     * when nothing has been saved.
     */
    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
}
