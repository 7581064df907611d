/*
 * Robolectric tests of the splash screen running with the stub Firebase and ads. With a network,
 * it must sign in anonymously, store the key, copy the banner id into AppHelper and show the start
 * button, which opens the list and finishes the splash. Without a network, it must show a snackbar
 * and stay signed out, and the retry action must sign in once the network is back.
 */
package com.brarerix.wouldyourather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.brarerix.wouldyourather.activity.CategoryActivity;
import com.brarerix.wouldyourather.activity.SplashActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void signOut() throws Exception {
        // FirebaseAuth keeps its instance, and with it the current user, in a static field across
        // tests in one JVM. Setting that private field to null by reflection gives each test a
        // fresh, signed-out instance; this depends on the field's name.
        java.lang.reflect.Field instance = FirebaseAuth.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void signsInStoresTheKeyAndStartOpensTheList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(splash.getString(R.string.lbl_default_value), splash.sharedPrefer.prefs.getString("pref_sec_key", ""));
        // BANNER_ID must match the Remote Config default, because the stub fetch brings no server
        // values.
        assertEquals(splash.getString(R.string.Ad_Banner), AppHelper.getRemoteValue("BANNER_ID", ""));
        assertEquals(View.VISIBLE, splash.btnStart.getVisibility());
        assertEquals(View.GONE, splash.progressBar.getVisibility());

        splash.btnStart.performClick();
        Screens.next(splash, CategoryActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutConnectionShowsRetryThatSignsInOnceConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the connection check fails and sign-in must not start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle();

        // snackbar_text and snackbar_action are the Material Snackbar's own view ids, found
        // through the activity's view tree.
        TextView message = splash.findViewById(R.id.snackbar_text);
        assertEquals(splash.getString(R.string.lbl_no_internect_connection), message.getText().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, splash.btnStart.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        TextView retry = splash.findViewById(R.id.snackbar_action);
        assertEquals(splash.getString(R.string.lbl_retry), retry.getText().toString());
        // Retry must check the network again; now that it is restored, sign-in runs and the start
        // button appears.
        retry.performClick();
        Screens.idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, splash.btnStart.getVisibility());
    }
}
