/*
 * Covers the launcher's two navigation buttons and the language switch. It checks that the
 * Gujarati choice is saved and that a full residential bill still computes and shows its month
 * message when the labels passed between screens are Gujarati.
 */
package com.obveren.solarbillcalculate;

import static com.obveren.solarbillcalculate.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensCalculatorAndMoreApps() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.btn_bill);
        started(main, Bill_Categories.class);
        tap(main, R.id.btn_more_apps);
        started(main, More_Apps.class);
    }

    @Test
    public void gujaratiIsSavedAndAResidentialBillWorksInIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.btn_gujarati);
        // The "en" fallback means this fails if nothing was saved, not only if the wrong code was
        // saved.
        assertEquals("gu", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Language", Context.MODE_PRIVATE).getString("lang", "en"));

        // RGPR is the first category; its Gujarati label reaches the residential form.
        RL_Bill_Cal form = calculator(0, RL_Bill_Cal.class);
        type(form, R.id.edit_load, "1");
        type(form, R.id.edit_imp_unit, "60");
        type(form, R.id.edit_exp_unit, "0");
        type(form, R.id.edit_pur, "2.25");
        pick(form, R.id.spin_bpl, 1);       // હા
        pick(form, R.id.spin_duration, 1);  // 1 મહિનો
        tap(form, R.id.btn_calculate);
        Intent sent = started(form, View_RL_Bill.class);
        assertEquals("હા", sent.getStringExtra("bpl1"));
        assertEquals("1 મહિનો", sent.getStringExtra("dur"));

        // BPL RGPR, one month, 60 units, fuel 190, ED 7.5 %: fixed 5, energy 30 x 1.50 +
        // 20 x 2.65 + 10 x 3.10 = 129, fuel 114, duty 18.60 of 248: 266.60.
        View_RL_Bill bill = Robolectric.buildActivity(View_RL_Bill.class, sent).setup().get();
        assertEquals("5.00", text(bill, R.id.view_fix));
        assertEquals("129.00", text(bill, R.id.view_energy));
        assertEquals("266.60", text(bill, R.id.view_total));
        // Compared against the resource rather than a literal, so it holds in whichever language
        // is active.
        assertEquals(bill.getString(R.string.msg_1month), text(bill, R.id.view_bill_month));
    }
}
