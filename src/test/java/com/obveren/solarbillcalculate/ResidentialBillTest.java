/*
 * Runs the residential form for both residential categories, RGPR and RGPU. It checks the toolbar
 * titles, the live import and export difference labels and a net-import bill. It also checks a
 * two-month net-export bill whose refund drives the total negative, and the order in which empty
 * fields and bad fuel values stop the form.
 */
package com.obveren.solarbillcalculate;

import static com.obveren.solarbillcalculate.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResidentialBillTest {

    @Test
    public void netImportOneMonthBill() {
        RL_Bill_Cal form = calculator(0, RL_Bill_Cal.class);  // RGPR
        // The toolbar title shows which of the two categories sharing this form was chosen.
        assertEquals(form.getString(R.string.RGPR_tital), title(form));
        type(form, R.id.edit_load, "3");
        type(form, R.id.edit_imp_unit, "350");
        type(form, R.id.edit_exp_unit, "230");
        assertEquals("120", text(form, R.id.imp_diff));
        // Import exceeds export, so only the import label carries the difference.
        assertEquals("0", text(form, R.id.exp_diff));
        type(form, R.id.edit_pur, "2.25");
        pick(form, R.id.spin_duration, 1);  // 1 Month Bill
        pick(form, R.id.spin_ed, 3);        // 10 %
        tap(form, R.id.btn_calculate);

        // Non-BPL RGPR, load 3 kW: fixed 25; 120 units: 50 x 2.65 + 50 x 3.10 + 20 x 3.75 =
        // 362.50; fuel 190 per 100 units: 228; duty 10 % of 615.50: 61.55; total 677.05.
        View_RL_Bill bill = follow(form, View_RL_Bill.class);
        assertEquals(bill.getString(R.string.tital_rgpr), title(bill));
        assertEquals("25.00", text(bill, R.id.view_fix));
        assertEquals("362.50", text(bill, R.id.view_energy));
        assertEquals("228.00", text(bill, R.id.view_fuel));
        assertEquals("677.05", text(bill, R.id.view_total));
    }

    @Test
    public void netExportTwoMonthBillRefundsAgainstTheFixedCharge() {
        RL_Bill_Cal form = calculator(1, RL_Bill_Cal.class);  // RGPU
        type(form, R.id.edit_load, "5");
        type(form, R.id.edit_imp_unit, "100");
        type(form, R.id.edit_exp_unit, "300");
        assertEquals("0", text(form, R.id.imp_diff));
        // Export exceeds import by 200, so the import label reads 0.
        assertEquals("200", text(form, R.id.exp_diff));
        type(form, R.id.edit_pur, "2.25");
        tap(form, R.id.btn_calculate);  // 2 Month Bill is the first choice

        // Two months, load 5 kW: fixed 90; 200 exported units at 2.25: refund 450; net -360.
        View_RL_Bill bill = follow(form, View_RL_Bill.class);
        assertEquals("450.00", text(bill, R.id.solar_refund));
        assertEquals("90.00", text(bill, R.id.view_totalamt));
        // A negative total is shown as is when the refund exceeds the charges.
        assertEquals("-360.00", text(bill, R.id.view_total));
        assertEquals(bill.getString(R.string.msg_2month), text(bill, R.id.view_bill_month));
    }

    @Test
    public void emptyFieldsAndAnOutOfRangeFuelStartNothing() {
        RL_Bill_Cal form = calculator(0, RL_Bill_Cal.class);
        // Only import is typed, so load is the first empty field.
        type(form, R.id.edit_imp_unit, "10");
        tap(form, R.id.btn_calculate);
        assertEquals(form.getString(R.string.toast_load), error(form, R.id.edit_load));
        // Only the first empty field gets an error, so the still-empty export field has none yet.
        assertNull(error(form, R.id.edit_exp_unit));

        type(form, R.id.edit_load, "2");
        tap(form, R.id.btn_calculate);
        // With load and import filled, export is now the first empty field.
        assertEquals(form.getString(R.string.toast_unit), error(form, R.id.edit_exp_unit));

        type(form, R.id.edit_exp_unit, "5");
        type(form, R.id.edit_pur, "2");
        tap(form, R.id.text_fuel);  // shows the manual fuel field
        // 350 is above the accepted range and gets the fuel error.
        type(form, R.id.edit_fuel, "350");
        tap(form, R.id.btn_calculate);
        assertEquals(form.getString(R.string.toast_fuel), error(form, R.id.edit_fuel));
        type(form, R.id.edit_fuel, ".");
        tap(form, R.id.btn_calculate);
        assertEquals(form.getString(R.string.toast_fuel), error(form, R.id.edit_fuel));
        // Every tap was stopped, so no activity was ever started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
