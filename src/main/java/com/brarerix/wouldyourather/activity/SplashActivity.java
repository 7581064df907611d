/*
 * Startup screen that ensures a Firebase user and a stored remote-config value before allowing
 * entry. onCreate sets a zero minimum fetch interval and defaults taken from string resources. It
 * then reuses the signed-in user or signs in anonymously, and proceeds to checkConfig. checkConfig
 * fetches Remote Config until a value is saved under pref_sec_key, copying the ad ids into
 * AppHelper along the way. Once a value is saved, it shows the start button and preloads an
 * interstitial. Offline, sign-in failure and fetch failure each show an indefinite snackbar whose
 * retry reruns the step that failed. onClick opens CategoryActivity and shows the interstitial if
 * it has loaded.
 */
package com.brarerix.wouldyourather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.brarerix.wouldyourather.R;

import java.util.HashMap;

import unnamed.AppHelper;
import unnamed.NetworkHelper;
import unnamed.PrefsHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Stays null until checkConfig reaches its ready branch; onClick checks for null before
     * showing it.
     */
    public InterstitialAd mInterstitialAd;
    public ProgressBar progressBar;
    public TextView txtTitle;
    public Button btnStart;
    public FirebaseAuth mAuth;
    /**
     * Preferences wrapper that holds pref_sec_key, the value that decides whether checkConfig
     * fetches or lets the user start.
     */
    public PrefsHelper sharedPrefer;
    public FirebaseUser currentUser;
    /**
     * FirebaseRemoteConfig.getInstance returns the default instance, the same one reassigned in
     * onCreate, so fetchAndActivate and storeRemoteConfig read the same values.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));

        txtTitle = findViewById(R.id.txtTitle);
        btnStart = findViewById(R.id.btnStart);
        progressBar = findViewById(R.id.progressBar);

        YoYo.with(Techniques.BounceIn).duration(2000).interpolate(new AccelerateDecelerateInterpolator()).playOn(findViewById(R.id.txtTitle));
        YoYo.with(Techniques.BounceIn).duration(2000).interpolate(new AccelerateDecelerateInterpolator()).playOn(findViewById(R.id.txtSubTitle));

        sharedPrefer = new PrefsHelper(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // No fetch cache
        long cacheExpiration = 0;

        // With a minimum fetch interval of 0, each fetchAndActivate in checkConfig asks the server
        // again rather than being throttled by an earlier fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Defaults returned by getString until fetched values are activated. The ad-id key strings
        // must match those read in storeRemoteConfig and by AppHelper.getRemoteValue elsewhere.
        HashMap<String, Object> map = new HashMap<>();
        map.put(getString(R.string.secreat_key), getString(R.string.lbl_default_value));
        map.put("ADMOB_ID", getResources().getString(R.string.ADMOB_APP_ID));
        map.put("INTRESTIAL_ID", getResources().getString(R.string.Ad_Interstitial));
        map.put("BANNER_ID", getResources().getString(R.string.Ad_Banner));

        mFirebaseRemoteConfig.setDefaultsAsync(map);

        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        // An existing Firebase user skips sign-in and goes straight to the config check.
        if (currentUser != null) {
            checkConfig();
        } else {
            signInAndContinue();
        }
    }

    /**
     * Signs in anonymously only when NetworkHelper reports a connection. On success it records the
     * user and continues to checkConfig; otherwise an indefinite snackbar's retry calls this
     * method again, so the user can repeat until sign-in works.
     */
    public final void signInAndContinue() {
        if (NetworkHelper.isConnected(this)) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(SplashActivity.this, task -> {
                        if (task.isSuccessful()) {
                            currentUser = mAuth.getCurrentUser();
                            checkConfig();
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(txtTitle, getString(R.string.error_authentication_failed), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getString(R.string.lbl_retry), view -> signInAndContinue());
                            // The two TextViews are looked up by the material snackbar's own
                            // message and action ids so that both show white text on the black
                            // background.
                            View sbView = snackbar.getView();
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            TextView textAction = sbView.findViewById(R.id.snackbar_action);
                            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                            textAction.setTextColor(ContextCompat.getColor(this, R.color.white));
                            sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
                            snackbar.show();
                        }
                    });

        } else {
            // Offline path: no sign-in is attempted; the snackbar stays until retry, which
            // rechecks connectivity first.
            Snackbar snackbar = Snackbar
                    .make(txtTitle, getString(R.string.lbl_no_internect_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.lbl_retry), view -> signInAndContinue());
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            TextView textAction = sbView.findViewById(R.id.snackbar_action);
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            textAction.setTextColor(ContextCompat.getColor(this, R.color.white));
            sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
            snackbar.show();
        }
    }

    /**
     * Decides between fetching and letting the user start, based on the pref_sec_key value read
     * first. An empty or missing value shows the spinner, hides the start button and fetches when
     * online. A non-empty value ends the splash wait.
     */
    public final void checkConfig() {
        String secreatKey = sharedPrefer.prefs.getString("pref_sec_key", "");
        boolean isEmpty = secreatKey == null || secreatKey.length() == 0;
        if (isEmpty) {
            progressBar.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            if (NetworkHelper.isConnected(this)) {
                mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        storeRemoteConfig();
                        // Saves the fetched value under pref_sec_key, the same key read at the top
                        // of this method. storeRemoteConfig runs first, so the ad ids are in
                        // AppHelper before the screen moves on.
                        sharedPrefer.save(mFirebaseRemoteConfig.getString(getString(R.string.secreat_key)), "pref_sec_key");
                        // The recursive call rereads the preference; with a non-empty value it
                        // takes the ready branch, and with an empty one it fetches again.
                        checkConfig();
                    } else {
                        // Fetch failure keeps the spinner visible and offers a retry that reruns
                        // the whole check.
                        Snackbar snackbar = Snackbar
                                .make(txtTitle, getString(R.string.alt_failed), Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.lbl_retry, v -> checkConfig());
                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        TextView textAction = sbView.findViewById(R.id.snackbar_action);
                        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                        textAction.setTextColor(ContextCompat.getColor(this, R.color.white));
                        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
                        snackbar.show();
                    }
                });
            } else {
                Snackbar snackbar = Snackbar
                        .make(txtTitle, R.string.lbl_no_internect_connection, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.lbl_retry, v -> checkConfig());
                View sbView = snackbar.getView();
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                TextView textAction = sbView.findViewById(R.id.snackbar_action);
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                textAction.setTextColor(ContextCompat.getColor(this, R.color.white));
                sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
                snackbar.show();
            }
        } else {
            // Ready branch: the spinner gives way to the start button, and a new interstitial
            // starts loading on each call, using the stored unit id or the Ad_Interstitial
            // resource.
            progressBar.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceIn).duration(1200).interpolate(new AccelerateDecelerateInterpolator()).playOn(findViewById(R.id.btnStart));

            mInterstitialAd = new InterstitialAd(this);
            String INTRESTIAL_ID = AppHelper.getRemoteValue("INTRESTIAL_ID", getString(R.string.Ad_Interstitial));

            mInterstitialAd.setAdUnitId(INTRESTIAL_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

        }
    }

    /**
     * Copies the three ad ids from the activated config into AppHelper's store, where the banner
     * and interstitial code read them later. It then initializes the Mobile Ads SDK with the
     * stored app id, falling back to the ADMOB_APP_ID resource.
     */
    public final void storeRemoteConfig() {
        AppHelper.setRemoteValue("BANNER_ID", mFirebaseRemoteConfig.getString("BANNER_ID"));
        AppHelper.setRemoteValue("ADMOB_ID", mFirebaseRemoteConfig.getString("ADMOB_ID"));
        AppHelper.setRemoteValue("INTRESTIAL_ID", mFirebaseRemoteConfig.getString("INTRESTIAL_ID"));

        MobileAds.initialize(this, AppHelper.getRemoteValue("ADMOB_ID", getString(R.string.ADMOB_APP_ID)));
    }

    /**
     * Starts the category screen and finishes the splash so back does not return here, then
     * applies the enter transition.
     */
    public void onClick(View view) {
        startActivity(new Intent(this, CategoryActivity.class));
        finish();
        AppHelper.applyEnterTransition(this);

        // The interstitial is shown only if it exists and has finished loading; otherwise the user
        // moves on without an ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
