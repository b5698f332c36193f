/*
 * Checks that Bill_Categories routes each category to its calculator form with the category and
 * company labels as extras, and that the tariff help icon opens Demo_Bill on the category
 * explanation.
 */
package com.obveren.solarbillcalculate;

import static com.obveren.solarbillcalculate.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillCategoriesTest {

    @Test
    public void enterOpensEachCategorysCalculatorWithCategoryAndCompany() {
        Bill_Categories screen = Robolectric.buildActivity(Bill_Categories.class).setup().get();
        String[] labels = {"RGPR", "RGPU", "NRGP", "LTMD", "GLP"};
        // The first two categories share the residential form, so the index into this array
        // matches the category spinner position.
        Class<?>[] forms = {RL_Bill_Cal.class, RL_Bill_Cal.class, NRGP_Bill_Cal.class, LTMD_Bill_Cal.class, GLP_Bill_Cal.class};
        // The company is picked once and stays selected while the category changes on each pass.
        pick(screen, R.id.spin_compnay, 2);
        for (int i = 0; i < labels.length; i++) {
            pick(screen, R.id.spin_categories, i);
            tap(screen, R.id.enter);
            // The cast is needed because the array holds Class<?> while started expects an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            Intent intent = started(screen, (Class<? extends Activity>) forms[i]);
            assertEquals(labels[i], intent.getStringExtra("cat"));
            assertEquals("UGVCL", intent.getStringExtra("comp"));
        }
    }

    @Test
    public void tariffImageOpensTheTariffHelp() {
        Bill_Categories screen = Robolectric.buildActivity(Bill_Categories.class).setup().get();
        tap(screen, R.id.img_terrif);
        Demo_Bill demo = follow(screen, Demo_Bill.class);
        assertEquals(demo.getString(R.string.your_cat), text(demo, R.id.demo_text));
    }
}
