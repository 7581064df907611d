/*
 * Static helpers shared by every screen. Two static fields hold process-wide state: a string map
 * that setRemoteValue fills and getRemoteValue reads, and a tone generator created on first use.
 * The transition helpers only call overridePendingTransition, so they must run right after the
 * activity's startActivity or finish. showExitDialog builds a new dialog on each call and routes
 * both buttons through one listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;

import com.brarerix.wouldyourather.R;

import java.util.HashMap;

/**
 * Shared helpers of the screens: the values SplashActivity copies from Remote Config, the screen
 * transitions, the exit and rate dialog and the click sound.
 */
public class AppHelper {

    /**
     * Lives for the whole process and is never cleared. Setting a key again replaces its earlier
     * value.
     */
    private static final HashMap<String, String> remoteValues = new HashMap<>();
    private static ToneGenerator toneGenerator;

    public static void setRemoteValue(String key, String value) {
        remoteValues.put(key, value);
    }

    /** The value stored under key, or defaultValue when none or an empty one is stored. */
    public static String getRemoteValue(String key, String defaultValue) {
        String value = remoteValues.get(key);
        // A stored value that is present but empty counts as missing, so the caller's default wins
        // in both cases.
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static void applyEnterTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void applyExitTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Shows the rate dialog. A tap on either button closes it and hands the button, tagged
     * "positive" or "negative", to listener.
     */
    public static void showExitDialog(Activity activity, boolean cancelable, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(cancelable);
        // The dialog is dismissed before the listener runs, so the listener never sees it open.
        // The listener tells the buttons apart by the view it is given.
        View.OnClickListener onTap = view -> {
            dialog.dismiss();
            listener.onClick(view);
        };
        dialog.findViewById(R.id.btnPositive).setOnClickListener(onTap);
        dialog.findViewById(R.id.btnNegative).setOnClickListener(onTap);
        dialog.show();
    }

    public static void playClickSound() {
        // Created on the first click and then reused, so later clicks don't allocate a new
        // generator. Volume 50 is on ToneGenerator's 0 to 100 scale.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
        }
        // The tone lasts 50 milliseconds.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 50);
    }
}
