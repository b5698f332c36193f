/*
 * Runs the NRGP and GLP forms through to View_NRGP_Bill, which both forms start. It covers a
 * two-month NRGP bill with typed fuel and one-month and two-month GLP bills, one of them in
 * Gujarati. It also covers a balanced GLP bill that comes to the fixed charge alone, and the
 * lone-point fuel error on both forms.
 */
package com.obveren.solarbillcalculate;

import static com.obveren.solarbillcalculate.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NrgpGlpBillTest {

    @Test
    public void nrgpNetImportTwoMonthBillWithTypedFuel() {
        // Category position 2 is NRGP.
        NRGP_Bill_Cal form = calculator(2, NRGP_Bill_Cal.class);
        type(form, R.id.edit_load, "12");
        type(form, R.id.edit_imp_unit, "500");
        type(form, R.id.edit_exp_unit, "300");
        type(form, R.id.edit_pur, "2.25");
        tap(form, R.id.text_fuel);
        // 180 lies inside the 100 to 300 range, so it replaces the built-in fuel value.
        type(form, R.id.edit_fuel, "180");
        pick(form, R.id.spin_duration, 1);  // 2 Month Bill
        pick(form, R.id.spin_ed, 2);        // 15 %
        tap(form, R.id.btn_calculate);

        // Load 12 kW: fixed (2 x 85 + 500) x 2 = 1340; 200 units x 4.65 = 930; fuel 180 per 100
        // units: 360; duty 15 % of 2630: 394.50; total 3024.50.
        View_NRGP_Bill bill = follow(form, View_NRGP_Bill.class);
        assertEquals("1340.00", text(bill, R.id.view_fix));
        assertEquals("360.00", text(bill, R.id.view_fuel));
        assertEquals("3024.50", text(bill, R.id.view_total));
        assertEquals(bill.getString(R.string.msg_2month), text(bill, R.id.view_bill_month));
    }

    @Test
    public void aLoneDecimalPointAsFuelGetsTheFuelErrorOnBothForms() {
        // Each form is reached through its own launcher and category screen, and both get the same
        // inputs.
        for (Activity form : new Activity[] {calculator(2, NRGP_Bill_Cal.class), calculator(4, GLP_Bill_Cal.class)}) {
            type(form, R.id.edit_load, "2");
            type(form, R.id.edit_imp_unit, "150");
            type(form, R.id.edit_exp_unit, "50");
            type(form, R.id.edit_pur, "2.25");
            tap(form, R.id.text_fuel);
            type(form, R.id.edit_fuel, ".");
            tap(form, R.id.btn_calculate);
            assertEquals(form.getString(R.string.toast_fuel), error(form, R.id.edit_fuel));
            // Nothing was started, so the lone point stops each form before any bill screen opens.
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void glpNetImportOneMonthBill() {
        // Category position 4 is GLP.
        GLP_Bill_Cal form = calculator(4, GLP_Bill_Cal.class);
        type(form, R.id.edit_load, "2");
        type(form, R.id.edit_imp_unit, "150");
        type(form, R.id.edit_exp_unit, "50");
        type(form, R.id.edit_pur, "2.25");
        pick(form, R.id.spin_duration, 1);  // 1 Month Bill
        tap(form, R.id.btn_calculate);

        // Fixed 70; 100 units x 3.90 = 390; fuel 190; duty 15 % (the default) of 650: 97.50.
        View_NRGP_Bill bill = follow(form, View_NRGP_Bill.class);
        assertEquals("390.00", text(bill, R.id.view_energy));
        assertEquals("747.50", text(bill, R.id.view_total));
        assertEquals(bill.getString(R.string.msg_1month), text(bill, R.id.view_bill_month));
    }

    @Test
    public void glpBalancedTwoMonthBillIsTheFixedChargeAlone() {
        GLP_Bill_Cal form = calculator(4, GLP_Bill_Cal.class);
        type(form, R.id.edit_load, "2");
        type(form, R.id.edit_imp_unit, "150");
        type(form, R.id.edit_exp_unit, "150");
        type(form, R.id.edit_pur, "2.25");
        // Neither duration nor duty is picked, so both spinners send their first entries.
        tap(form, R.id.btn_calculate);  // 2 Month Bill is the first choice

        View_NRGP_Bill bill = follow(form, View_NRGP_Bill.class);
        assertEquals("0.00", text(bill, R.id.view_energy));
        // Equal readings leave no energy or fuel, and the total equals twice the 70 monthly fixed
        // charge with nothing added.
        assertEquals("140.00", text(bill, R.id.view_total));
    }

    @Test
    public void glpTwoMonthBillInGujarati() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching language first makes the form's first duration entry the Gujarati two-month
        // label, which the bill screen must still recognise.
        tap(main, R.id.btn_gujarati);
        GLP_Bill_Cal form = calculator(4, GLP_Bill_Cal.class);
        type(form, R.id.edit_load, "3");
        type(form, R.id.edit_imp_unit, "500");
        type(form, R.id.edit_exp_unit, "100");
        type(form, R.id.edit_pur, "2.25");
        pick(form, R.id.spin_ed, 0);  // 0 %
        tap(form, R.id.btn_calculate);  // 2 મહિના is the first choice

        // Two months: fixed 140; 400 units x 3.90 = 1560; fuel 190 per 100 units: 760; no duty;
        // total 2460.
        View_NRGP_Bill bill = follow(form, View_NRGP_Bill.class);
        assertEquals("140.00", text(bill, R.id.view_fix));
        // 140 + 1560 + 760, with 0 % duty adding nothing.
        assertEquals("2460.00", text(bill, R.id.view_total));
        assertEquals(bill.getString(R.string.msg_2month), text(bill, R.id.view_bill_month));
    }
}
