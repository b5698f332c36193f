/*
 * Exercises the LTMD form end to end. It fills a standard form, reads the live net-unit label,
 * sends the form, and builds View_LTMD_Bill from the intent it started to check the charges. It
 * covers one net-import case and one net-export case. It also checks that a missing demand value
 * or a bad manual fuel value stops the form with the right error, and that the demand help icon
 * opens its explanation.
 */
package com.obveren.solarbillcalculate;

import static com.obveren.solarbillcalculate.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LtmdBillTest {

    private LTMD_Bill_Cal filledForm() {
        // Category position 3 is LTMD, and calculator never picks a company, so the form receives
        // the default company.
        LTMD_Bill_Cal form = calculator(3, LTMD_Bill_Cal.class);
        type(form, R.id.edit_load, "50");
        type(form, R.id.edit_kvarh, "500");
        type(form, R.id.edit_md, "55");
        type(form, R.id.edit_imp_unit, "1200");
        type(form, R.id.edit_exp_unit, "200");
        type(form, R.id.edit_pur, "2.25");
        return form;
    }

    @Test
    public void netImportWithDemandAboveTheLoad() {
        LTMD_Bill_Cal form = filledForm();
        // 1200 imported minus 200 exported, updated by the watcher as the fields are typed.
        assertEquals("1000", text(form, R.id.imp_diff));
        pick(form, R.id.spin_ed, 4);  // 15 %
        tap(form, R.id.btn_calculate);
        Intent sent = started(form, View_LTMD_Bill.class);
        assertEquals("LTMD", sent.getStringExtra("cat"));
        // The default company, since no company was picked on the way in.
        assertEquals("PGVCL", sent.getStringExtra("comp"));

        // Load 50, MD 55: 130 x 10 + 3600 + 5 x 265 = 6225; 1000 units x 4.6 = 4600; fuel 190
        // per 100 units: 1900; reactive 500 x 0.1 = 50; duty 15 % of 12725: 1908.75.
        View_LTMD_Bill bill = Robolectric.buildActivity(View_LTMD_Bill.class, sent).setup().get();
        assertEquals("6225.00", text(bill, R.id.view_fix));
        assertEquals("50.00", text(bill, R.id.view_reactive_cal));
        // Sum of the parts in the comment above: 6225 + 4600 + 1900 + 50 + 1908.75.
        assertEquals("14683.75", text(bill, R.id.view_total));
    }

    @Test
    public void netExportRefundsAgainstTheFixedAndReactiveCharges() {
        LTMD_Bill_Cal form = filledForm();
        type(form, R.id.edit_imp_unit, "200");
        type(form, R.id.edit_exp_unit, "1200");
        // No duty is picked here, so the first spinner entry is sent.
        tap(form, R.id.btn_calculate);

        // Fixed 6225 and reactive 50; 1000 exported units at 2.25: refund 2250; net 4025.
        View_LTMD_Bill bill = follow(form, View_LTMD_Bill.class);
        assertEquals("2250.00", text(bill, R.id.solar_refund));
        assertEquals("6275.00", text(bill, R.id.view_totalamt));
        assertEquals("4025.00", text(bill, R.id.view_total));
    }

    @Test
    public void emptyDemandOrALoneDecimalPointAsFuelGetsItsErrorAndNothingStarts() {
        LTMD_Bill_Cal form = filledForm();
        type(form, R.id.edit_md, "");
        tap(form, R.id.btn_calculate);
        // The first check to fail sets the error, and the click returns before anything is
        // started.
        assertEquals(form.getString(R.string.toast_md), error(form, R.id.edit_md));

        type(form, R.id.edit_md, "55");
        tap(form, R.id.text_fuel);  // shows the manual fuel field
        // Neither alternative of the form's pattern accepts a point without digits.
        type(form, R.id.edit_fuel, ".");
        tap(form, R.id.btn_calculate);
        assertEquals(form.getString(R.string.toast_fuel), error(form, R.id.edit_fuel));
        // Neither tap started anything, so the queue of started activities is still empty.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void demandHelpOpensItsImage() {
        LTMD_Bill_Cal form = filledForm();
        tap(form, R.id.img_md);
        Demo_Bill demo = follow(form, Demo_Bill.class);
        assertEquals(demo.getString(R.string.your_md), text(demo, R.id.demo_text));
    }
}
