/*
 * Robolectric test of the settings screen, reached through the list's settings button. It checks
 * the version text and that each button starts the expected intent, read back from the screen's
 * started-activity queue. It also checks that back finishes the screen.
 */
package com.brarerix.wouldyourather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brarerix.wouldyourather.activity.CategoryActivity;
import com.brarerix.wouldyourather.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Returns the next intent the screen started, or null if the tap started none. Each call
     * consumes one intent from the queue.
     */
    private Intent tap(SettingActivity settings, int button) {
        settings.findViewById(button).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsShowsTheVersionAndItsButtonsSendTheirIntents() {
        CategoryActivity list = Screens.categories();
        list.findViewById(R.id.btnSetting).performClick();
        SettingActivity settings = Screens.next(list, SettingActivity.class);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.txtVersion)).getText().toString());

        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(), tap(settings, R.id.btnRate).getDataString());
        Intent feedback = tap(settings, R.id.btnFeedback);
        // Feedback must wrap an ACTION_SEND in a chooser, with exactly one recipient: the email
        // string resource.
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent email = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{settings.getString(R.string.email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(settings.getString(R.string.store_url), tap(settings, R.id.btnMoreApps).getDataString());
        // The privacy link is compared to a literal, so a change of address on the screen must
        // also change this line.
        assertEquals("https://policy.example/privacy", tap(settings, R.id.btnPrivacy).getDataString());

        tap(settings, R.id.btnBack);
        assertTrue(settings.isFinishing());
    }
}
