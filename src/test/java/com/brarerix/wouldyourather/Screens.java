/*
 * Drives the app's screens the way a user would. It stores the key that the splash would store,
 * builds the category list, taps rows, and turns each started intent into the real next activity.
 * Every step ends by moving the main looper two seconds ahead, so posted ad callbacks and delayed
 * view changes happen before a test checks anything.
 */
package com.brarerix.wouldyourather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.wouldyourather.activity.CardActivity;
import com.brarerix.wouldyourather.activity.CategoryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.PrefsHelper;

/** Moves between the screens as the app does, letting the main looper run in between. */
final class Screens {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the screen that from has just started, with the intent it started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes one intent off the shadow's started-activity queue and fails if it names another
        // screen. Calling this when from started nothing throws on the null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The category list, with the key stored as the splash stores it. */
    static CategoryActivity categories() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores the default-value string resource as the key, so the list and card screens open
        // without running SplashActivity.
        new PrefsHelper(app).save(app.getString(R.string.lbl_default_value), "pref_sec_key");
        CategoryActivity list = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        idle();
        return list;
    }

    /** The card screen of the list's first category, opened by tapping its row. */
    static CardActivity cards() {
        CategoryActivity list = categories();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // setup has already laid out the list, so the view holder for position 0 exists and can be
        // clicked.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(list, CardActivity.class);
    }
}
