/*
 * Wraps the app-private SharedPreferences file named after the package. save takes the value
 * before the key and writes with apply, so a read right after it on the same object already sees
 * the value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the secret key under "pref_sec_key" and the rate prompt's flag.
 */
public class PrefsHelper {

    public SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void save(String value, String key) {
        prefs.edit().putString(key, value).apply();
    }
}
