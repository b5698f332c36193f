/*
 * Checks that a More_Apps button opens a store page through a view intent that carries the app's
 * details address.
 */
package com.obveren.solarbillcalculate;

import static com.obveren.solarbillcalculate.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void eachButtonOpensItsStorePage() {
        More_Apps screen = Robolectric.buildActivity(More_Apps.class).setup().get();
        tap(screen, R.id.app_dgvcl);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // An implicit view intent, so the component is not checked, only the action and data.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.dgvclbillcheckonline", intent.getDataString());
    }
}
