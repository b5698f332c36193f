/*
 * Helpers that let the tests drive screens the way a user would. Each helper looks a view up by id
 * on the given activity and types text, picks a spinner position, taps, or reads text, errors and
 * the toolbar title back. started pops the next intent the activity launched and checks its
 * target. follow builds that target from the same intent, and calculator chains these steps from
 * the launcher to a chosen category's form.
 */
package com.obveren.solarbillcalculate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;

/** Drives the screens as a user would: types, picks, taps, and follows the intent a tap starts. */
final class Screens {

    private Screens() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void pick(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
    }

    static void tap(Activity screen, int id) {
        // Runs the click listener synchronously, so any activity it starts is already queued when
        // this returns.
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        // A field with no error gives null, which the tests compare with assertNull.
        return error == null ? null : error.toString();
    }

    /** The intent the last tap started, which must be for the given screen. */
    static Intent started(Activity from, Class<? extends Activity> to) {
        // Pops the oldest started intent not yet read, so each call consumes one. If nothing was
        // started it returns null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen that the last tap started, from the intent it was started with. */
    static <T extends Activity> T follow(Activity from, Class<T> to) {
        // The new screen receives exactly the extras the previous screen put in its intent.
        return Robolectric.buildActivity(to, started(from, to)).setup().get();
    }

    /** Opens Bill_Categories from the launcher, picks a category, and follows Enter. */
    static <T extends Activity> T calculator(int category, Class<T> form) {
        // A fresh launcher each time, so the saved language is reapplied and every screen on the
        // way loads in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.btn_bill);
        Bill_Categories categories = follow(main, Bill_Categories.class);
        // Category positions are 0 RGPR, 1 RGPU, 2 NRGP, 3 LTMD and 4 GLP, matching the order the
        // tests rely on.
        pick(categories, R.id.spin_categories, category);
        tap(categories, R.id.enter);
        return follow(categories, form);
    }
}
