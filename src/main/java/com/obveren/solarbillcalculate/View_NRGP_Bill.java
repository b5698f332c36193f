/*
 * Shows an itemised electricity bill for a solar customer from values passed in the launching
 * Intent: category, connected load, fuel rate, duty rate, purchase rate, import and export units,
 * and billing duration. onCreate does all the work in one pass. It applies the saved language,
 * binds the views and parses the extras. It then takes the gap between imported and exported units
 * and branches first on the category string, then on whether import is greater than, less than or
 * equal to export. Net import is billed as fixed plus energy plus fuel charges plus a percentage
 * duty on their sum; net export is credited at the purchase rate against the fixed charge; equal
 * readings bill the fixed charge alone. Each branch writes its results straight into the TextViews
 * from shared double fields.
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

public class View_NRGP_Bill extends AppCompatActivity {

    /**
     * Header views echo the inputs and the unit gap; view_solar_refund is written only in the
     * net-export branches and is left unchanged otherwise.
     */
    TextView view_cat, view_load, view_ed_rate, view_imp_unit, view_exp_unit, view_imp_diff, view_exp_diff,
             view_bill_month, view_solar_refund;
    /**
     * Charge breakdown views; in every branch view_totalamt shows tot_amt, while view_total shows
     * either tot_amt or, for net export, the amount after the solar refund.
     */
    TextView view_fix, view_energy, view_fuel, view_ed, view_total, view_totalamt;
    /**
     * cat and ed_rate are matched by exact string equality, so any other spelling, spacing or
     * language of a label selects no branch.
     */
    private String comp="", cat="", ed_rate="", srt_md="";
    TextView text_refund;
    /**
     * amt is the fixed charge minus the solar refund and is set only when export exceeds import;
     * it goes negative when the refund is larger than the fixed charge.
     */
    double amt=0;

    /**
     * Working values shared by every branch of onCreate. They start at 0 and are assigned only on
     * the paths that need them, so eng_chg, fuel_cal and ed stay 0 in the equal and net-export
     * cases, and the totals there reduce to the fixed charge.
     */
    private double load=0, fuel=0, unit=0, pur=0, solar_refund=0, imp_unit=0, exp_unit=0, unit_diff=0,
                    reactive=0, fix_chg=0, eng_chg=0, fuel_cal=0, ed=0, ed_cal=0, tot_amt=0,
                    load_cal=0, kvarh=0, md=0, md_85=0, rec_chg=0, md_cal=0;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language has to be applied before setContentView; otherwise the layout and
        // every getString call below would resolve against the previous configuration.
        loadLocale();
        setContentView(R.layout.activity_view__nrgp__bill);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // The ad request is issued before any bill figures are computed; loadAd returns at once
        // and the banner fills in later, so the calculation is not held up by it.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was called on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow acts like the back button, returning to whichever screen started
        // this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each id must exist in activity_view__nrgp__bill, since the views are used without null
        // checks further down.
        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_ed_rate = findViewById(R.id.view_ed_rate);
        view_imp_unit = findViewById(R.id.view_imp_unit);
        view_exp_unit = findViewById(R.id.view_exp_unit);
        view_imp_diff = findViewById(R.id.view_imp_diff);
        view_exp_diff = findViewById(R.id.view_exp_diff);
        view_solar_refund = findViewById(R.id.solar_refund);
        view_bill_month = findViewById(R.id.view_bill_month);
        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);
        view_totalamt = findViewById(R.id.view_totalamt);

        // Numeric extras arrive as strings and are parsed here; a missing extra or non-numeric
        // text makes Double.parseDouble throw, and the activity fails to open.
        comp = getIntent().getStringExtra("comp");
        cat = getIntent().getStringExtra("cat");
        load = Double.parseDouble(getIntent().getStringExtra("load"));
        fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));
        ed_rate = getIntent().getStringExtra("ed_rate");
        pur = Double.parseDouble(getIntent().getStringExtra("pur"));
        imp_unit = Double.parseDouble(getIntent().getStringExtra("imp_unit"));
        exp_unit = Double.parseDouble(getIntent().getStringExtra("exp_unit"));

        view_cat.setText(cat);
        view_load.setText(String.valueOf(load).concat(" " + getString(R.string.view_kw)));
        // Readings are shown truncated to whole numbers by the long cast, e.g. 120.7 shows as 120,
        // while the full double is kept for the calculation.
        view_imp_unit.setText(String.valueOf((long)imp_unit).concat(" " + getString(R.string.unit)));
        view_exp_unit.setText(String.valueOf((long)exp_unit).concat(" " + getString(R.string.unit)));
        view_ed_rate.setText(ed_rate);

        text_refund = findViewById(R.id.text_refund);
        // The refund label carries the purchase rate to two decimals, e.g. pur 2.25 shows as
        // "@2.25" followed by the currency string.
        text_refund.setText(getString(R.string.solar_refund) + " @" +
                            (new DecimalFormat("0.00").format(pur)) + getString(R.string.rs));
        // Equal readings leave unit at its initial 0 and both difference fields at "0".
        if(imp_unit==exp_unit){
            view_imp_diff.setText("0");
            view_exp_diff.setText("0");}

        // unit is the non-negative gap between the readings, and the direction is shown by which
        // difference field receives it. For import 350 and export 150, unit is 200, view_imp_diff
        // shows 200 and view_exp_diff shows 0.
        if(imp_unit>exp_unit){
            unit_diff=imp_unit-exp_unit;
            unit=unit_diff;
            // The "0" pattern rounds the gap to a whole number for display only.
            view_imp_diff.setText(new DecimalFormat("0").format(unit_diff));
            view_exp_diff.setText("0");
        }

        if(imp_unit<exp_unit){
            unit_diff=exp_unit-imp_unit;
            unit=unit_diff;
            view_imp_diff.setText("0");
            view_exp_diff.setText(new DecimalFormat("0").format(unit_diff));
        }

        // The category is accepted under either its English or its Gujarati label; this category
        // prices the fixed and energy charges by a load slab at 10.
        if (cat.equals("NRGP") || cat.equals("NRGP - એન.આર.જી.પી.")) {
            if(imp_unit==exp_unit){
                // For this category a dur value of exactly "1" selects the two-month bill, which
                // doubles the fixed charge; any other value bills one month.
                if(getIntent().getStringExtra("dur").equals("1")){
                    // Fixed charge slabs: up to 10 it is 50 per unit of load, so load 5 gives 250,
                    // doubled to 500 here. Above 10 the first 10 cost a flat 500 and each extra
                    // unit 85, so load 15 gives 5*85+500 = 925, doubled to 1850.
                    if(load<10.001){
                        fix_chg = load * 50*2;
                        // With no net import, eng_chg, fuel_cal and ed are still 0, so the total
                        // equals the fixed charge.
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }

                    if(load>10){
                        load_cal = load - 10;
                        fix_chg = (load_cal * 85 + 500)*2;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // The label, the breakdown and both totals are written after the slab choice,
                    // so they reflect whichever slab assigned fix_chg last.
                    view_bill_month.setText(getString(R.string.msg_2month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                }else {
                    if (load < 10.001) {
                        fix_chg = load * 50;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }

                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = (load_cal * 85 + 500);
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    view_bill_month.setText(getString(R.string.msg_1month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                }
            }

            // Net import: the energy rate follows the same load slab (4.35 per unit up to 10, 4.65
            // above), fuel is the fuel rate times units divided by 100, and duty is a percentage
            // of fixed plus energy plus fuel.
            if(imp_unit>exp_unit) {
                if (getIntent().getStringExtra("dur").equals("1")) {
                    if (load < 10.001) {
                        fix_chg = load * 50*2;
                        eng_chg = 4.35 * unit;
                        fuel_cal = (fuel * unit) / 100;
                        // Two-month example: load 5, unit 200 and fuel 190 give fix 500, energy
                        // 870 and fuel 380, so ed_cal is 1750; at "15 %" the duty is 262.5 and the
                        // total is 2012.5.
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        // ed_rate must equal one of the listed labels exactly; if none matches, ed
                        // keeps its initial 0 and no duty enters the total, while view_ed_rate
                        // still shows the raw text set earlier.
                        if(unit==0){ed=0;}else {
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * (25 / 100.0);
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * (20 / 100.0);
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * (10 / 100.0);
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * (7.5 / 100.0);
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * (5 / 100.0);
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }

                    // Above 10 the energy rate rises to 4.65; with load 15, unit 200 and fuel 190
                    // this gives fix 1850, energy 930 and fuel 380, so ed_cal is 3160.
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = (load_cal * 85 + 500)*2;
                        eng_chg = 4.65 * unit;
                        fuel_cal = (fuel * unit) / 100;
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        if(unit==0){ed=0;}else {
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * (25 / 100.0);
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * (20 / 100.0);
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * (10 / 100.0);
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * (7.5 / 100.0);
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * (5 / 100.0);
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    view_bill_month.setText(getString(R.string.msg_2month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                } else {
                    // One-month variant without the doubling: load 5, unit 200, fuel 190 and "15
                    // %" give 250 + 870 + 380 = 1500, duty 225, total 1725.
                    if (load < 10.001) {
                        fix_chg = load * 50;
                        eng_chg = 4.35 * unit;
                        fuel_cal = (fuel * unit) / 100;
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        if(unit==0){ed=0;}else {
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * (25 / 100.0);
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * (20 / 100.0);
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * (10 / 100.0);
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * (7.5 / 100.0);
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * (5 / 100.0);
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }

                    // Above 10 for one month: load 15 gives a fixed charge of 925, and with unit
                    // 200 the energy charge is 930.
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = (load_cal * 85 + 500);
                        eng_chg = 4.65 * unit;
                        fuel_cal = (fuel * unit) / 100;
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        if(unit==0){ed=0;}else {
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * (25 / 100.0);
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * (20 / 100.0);
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * (10 / 100.0);
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * (7.5 / 100.0);
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * (5 / 100.0);
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    view_bill_month.setText(getString(R.string.msg_1month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                }
            }

            // Net export: the surplus units are credited at the purchase rate, e.g. 100 units at
            // 2.25 give a refund of 225.
            if(imp_unit<exp_unit) {
                solar_refund = unit * pur;
                if (getIntent().getStringExtra("dur").equals("1")) {
                    if (load < 10.001) {
                        fix_chg = load * 50 * 2;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }

                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = (load_cal * 85 + 500) * 2;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // No energy, fuel or duty is charged here, so tot_amt is just the fixed charge
                    // while amt nets off the refund; for load 5 on two months that is 500 - 225 =
                    // 275, shown in view_total.
                    amt = fix_chg - solar_refund;
                    view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                    view_bill_month.setText(getString(R.string.msg_2month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(amt));
                } else {
                    if (load < 10.001) {
                        fix_chg = load * 50;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }

                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = (load_cal * 85 + 500);
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // One-month net for load 5 with the same refund: 250 - 225 = 25.
                    amt = fix_chg - solar_refund;
                    view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                    view_bill_month.setText(getString(R.string.msg_1month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(amt));
                }
            }
        }

        // This category ignores load: the fixed charge is a flat 70 per month, doubled for a
        // two-month bill.
        if(cat.equals("GLP") || cat.equals("GLP - ટ્રસ્ટ લાઈટીંગ")) {
            if(imp_unit==exp_unit) {
                 // This category tests dur against the two-month label ("2 Month Bill" or "2 મહિના"),
                 // not "1". Anything else bills one month.
                 if(getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 મહિના")) {
                     fix_chg = 70 * 2;
                     view_bill_month.setText(getString(R.string.msg_2month));
                 } else {
                     fix_chg = 70;
                     view_bill_month.setText(getString(R.string.msg_1month));
                 }
                // Energy, fuel and duty are still 0 here, so the total is 70 or 140.
                tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(tot_amt));
            }

            // Net import: energy at a flat 3.90 per unit; unit 200 and fuel 190 on a one-month
            // bill give 70 + 780 + 380 = 1230 before duty.
            if(imp_unit>exp_unit) {
                if(getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 મહિના")) {
                    fix_chg = 70 * 2;
                    eng_chg = 3.90 * unit;
                    fuel_cal = (fuel * unit) / 100;
                    ed_cal = fix_chg + (eng_chg + fuel_cal);
                    view_bill_month.setText(getString(R.string.msg_2month));
                } else {
                    fix_chg = 70;
                    eng_chg = 3.90 * unit;
                    fuel_cal = (fuel * unit) / 100;
                    ed_cal = fix_chg + (eng_chg + fuel_cal);
                    view_bill_month.setText(getString(R.string.msg_1month));
                }
                // Same exact-label duty lookup as in the first category; e.g. "10 %" on 1230 adds
                // 123, for a total of 1353.
                if(unit==0){ed=0;}else {
                    if (ed_rate.equals("0 %")) {
                        ed = 0;
                        view_ed_rate.setText("0 %");
                    }
                    if (ed_rate.equals("5 %")) {
                        ed = ed_cal * (5 / 100.0);
                        view_ed_rate.setText("5 %");
                    }
                    if (ed_rate.equals("7.5 %")) {
                        ed = ed_cal * (7.5 / 100.0);
                        view_ed_rate.setText("7.5 %");
                    }
                    if (ed_rate.equals("10 %")) {
                        ed = ed_cal * (10 / 100.0);
                        view_ed_rate.setText("10 %");
                    }
                    if (ed_rate.equals("15 %")) {
                        ed = ed_cal * 0.15;
                        view_ed_rate.setText("15 %");
                    }
                    if (ed_rate.equals("20 %")) {
                        ed = ed_cal * (20 / 100.0);
                        view_ed_rate.setText("20 %");
                    }
                    if (ed_rate.equals("25 %")) {
                        ed = ed_cal * (25 / 100.0);
                        view_ed_rate.setText("25 %");
                    }
                }
                tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(tot_amt));
            }

            // Net export: a refund of 100 units at 2.25 = 225 against a one-month fixed charge of
            // 70 gives amt -155 in view_total, while view_totalamt shows 70.
            if(imp_unit<exp_unit) {
                solar_refund = unit * pur;
                if(getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 મહિના")) {
                    fix_chg = 70 * 2;
                    view_bill_month.setText(getString(R.string.msg_2month));
                } else {
                    fix_chg = 70;
                    view_bill_month.setText(getString(R.string.msg_1month));
                }
                amt = fix_chg - solar_refund;
                view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                // tot_amt is computed after amt, but the order does not matter because amt uses
                // only fix_chg and solar_refund.
                tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(amt));
            }
        }
    }

    /**
     * Switches the process default locale and the base context's resource configuration. This
     * affects only views inflated and strings fetched afterwards, which is why it runs before
     * setContentView. Locale.setDefault also changes the digits and separators that the
     * DecimalFormat patterns in onCreate produce.
     */
    private void setLocale(String lang){
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Reads the language code stored under "lang" in the private "Language" preferences, falling
     * back to "en" when nothing has been saved.
     */
    private void loadLocale(){
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String lang = prefs.getString("lang", "en");
        setLocale(lang);
    }
}
