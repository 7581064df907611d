/*
 * Settings screen with rate, feedback, more-apps and privacy actions. onCreate plays a bounce
 * animation on the back button, shows a fixed version string and loads the same adaptive banner as
 * CategoryActivity, using the unit id from AppHelper's remote values with a resource fallback.
 * onClick takes the pressed View and chooses an action by its id: it goes back, opens the store
 * page, starts an email chooser, opens the store URL resource, or opens a privacy policy page.
 * Back finishes the activity and applies AppHelper's exit transition.
 */
package com.brarerix.wouldyourather.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.brarerix.wouldyourather.R;

import unnamed.AppHelper;

public class SettingActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can release the banner created in onCreate.
     */
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));

        // Plays a 1200 ms bounce-in on the back button each time the screen is created.
        YoYo.with(Techniques.BounceIn).duration(1200).interpolate(new AccelerateDecelerateInterpolator()).playOn(findViewById(R.id.btnBack));
        TextView txtVersion = findViewById(R.id.txtVersion);
        // The version label always shows the literal text 1.0; it is not read from the package.
        txtVersion.setText("1.0");

        // Display an ad
        adView = new AdView(this);
        // Uses the same key and fallback resource as CategoryActivity, so both screens show the
        // banner unit id that SplashActivity stored.
        String BANNER_ID = AppHelper.getRemoteValue("BANNER_ID", getString(R.string.Ad_Banner));
        adView.setAdUnitId(BANNER_ID);

        // The anonymous listener below reads this local, which Java allows only because it is
        // never reassigned.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Same pixel-to-dp width conversion as in CategoryActivity; the truncated dp width sizes
        // the adaptive banner.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // Shows the container only when an ad has loaded, and hides it when loading fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the banner before super.onDestroy, mirroring CategoryActivity.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish comes first, so AppHelper's exit transition animates the return to the previous
        // screen.
        finish();
        AppHelper.applyExitTransition(this);
    }

    /**
     * The feedback branch calls setType after passing a mailto Uri to the constructor, and
     * Intent.setType clears previously set data. The annotation quiets lint about that, and the
     * recipient reaches the mail app through EXTRA_EMAIL instead.
     */
    @SuppressLint("IntentReset")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnRate:
                try {
                    // Opens the web store listing for this package. It uses the same flags as
                    // CategoryActivity, so the page opens in its own task and stays out of
                    // history.
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached only when no app can handle the http link; a short toast reports it.
                    Toast.makeText(this, "Unable to found Playstore", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnFeedback:
                try {
                    // Builds a send intent addressed to the email string resource, with a fixed
                    // subject, and offers it through a chooser.
                    String feedback = "mailto:" + getString(R.string.email);

                    Intent sendEmail = new Intent(Intent.ACTION_SEND, Uri.parse(feedback));
                    sendEmail.setType("text/html");

                    String strEmail[] = new String[]{getString(R.string.email)};

                    String emailSub = "Subject";

                    String emailText = "";

                    sendEmail.putExtra(Intent.EXTRA_EMAIL, strEmail);
                    sendEmail.putExtra(Intent.EXTRA_SUBJECT, emailSub);
                    sendEmail.putExtra(Intent.EXTRA_TEXT, emailText);
                    // Wrapping the intent in a chooser lets the user pick among the apps that
                    // accept text/html sends.
                    startActivity(Intent.createChooser(sendEmail, "Send Email"));
                } catch (Exception e) {
                    // Any failure while building or starting the email intent is only printed; the
                    // screen stays open.
                    e.printStackTrace();
                }
                break;
            case R.id.btnMoreApps:
                try {
                    // The target address comes from the store_url string resource, with the same
                    // task flags as the rate action; a missing handler produces a long toast.
                    Uri pUri = Uri.parse(getString(R.string.store_url));
                    Intent pIntent = new Intent(Intent.ACTION_VIEW, pUri);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(pIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Unable to find PlayStore app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnPrivacy:
                try {
                    // Opens the fixed privacy-policy page in whatever handles VIEW for https.
                    // Errors are printed, not shown to the user.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://policy.example/privacy"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
