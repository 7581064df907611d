/*
 * Shows the list of question categories and a banner ad, and handles leaving the app. onCreate
 * builds 21 Category entries in code and binds them to a vertical RecyclerView through
 * AdapterCategory. It then loads an adaptive banner whose unit id comes from AppHelper's stored
 * remote values, falling back to a string resource. The banner's container is shown only after an
 * ad loads. Back opens AppHelper's exit dialog, whose buttons call onRateDialogAction: the
 * positive button opens the store listing and any other button finishes the activity.
 */
package com.brarerix.wouldyourather.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.brarerix.wouldyourather.R;
import com.brarerix.wouldyourather.adapter.AdapterCategory;
import com.brarerix.wouldyourather.model.Category;

import java.util.ArrayList;

import unnamed.AppHelper;

/**
 * Implementing View.OnClickListener lets this activity act as the click handler for the settings
 * and back buttons; onClick tells them apart by view id.
 */
public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {

    public String TAG = CategoryActivity.class.getName();
    public RecyclerView recyclerView;
    /**
     * Holds the category entries in display order; the adapter receives this list in onCreate.
     */
    public ArrayList<Category> categoryList;
    public AdapterCategory adapterCategory;
    public AdView adView;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category);

        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws its own system bar
        // backgrounds, so this flag must be added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });

        recyclerView = findViewById(R.id.recyclerView);
        // A LinearLayoutManager built without an orientation lays items out vertically, so the
        // categories form a single scrolling column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Three palettes, indexed directly below: color has 8 entries (0..7), while wouldColor and
        // ratherColor have 5 each (0..4). An index outside these ranges throws
        // ArrayIndexOutOfBoundsException as soon as the screen opens.
        int[] color = new int[]{R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5,
                R.color.color6, R.color.color7, R.color.color8};

        int[] ratherColor = new int[]{
                R.color.rather1, R.color.rather2, R.color.rather3, R.color.rather4, R.color.rather5};
        int[] wouldColor = new int[]{
                R.color.would1, R.color.would2, R.color.would3, R.color.would4, R.color.would5};

        // Entries appear in the order they are added, not in id order; the ids are strings, for
        // example "22" comes first and "1" second. Each entry pairs wouldColor[i] and
        // ratherColor[i] with gradient_background(i+1) and gradient_background_circle(i+1). For
        // example, the "impossible" entry uses index 2 with gradient_background3, so keep that
        // pairing when adding categories.
        categoryList = new ArrayList<Category>();
        // Constructor arguments by position: id, label, image drawable, color from the 8-entry
        // palette, a number (30 here, 45 or 38 for a few entries), the would color, the rather
        // color, the background gradient and the circle gradient.
        categoryList.add(new Category("22", getString(R.string.lbl_fashion), R.drawable.cat22, color[0], 30, wouldColor[0], ratherColor[0], R.drawable.gradient_background1, R.drawable.gradient_background_circle1));
        categoryList.add(new Category("1", getString(R.string.lbl_popular), R.drawable.cat1, color[1], 30, wouldColor[1], ratherColor[1], R.drawable.gradient_background2, R.drawable.gradient_background_circle2));
        categoryList.add(new Category("16", getString(R.string.lbl_girlfriend), R.drawable.cat16, color[5], 30, wouldColor[0], ratherColor[0], R.drawable.gradient_background1, R.drawable.gradient_background_circle1));
        categoryList.add(new Category("2", getString(R.string.lbl_impossible), R.drawable.cat2, color[2], 30, wouldColor[2], ratherColor[2], R.drawable.gradient_background3, R.drawable.gradient_background_circle3));
        categoryList.add(new Category("3", getString(R.string.lbl_love), R.drawable.cat3, color[3], 30, wouldColor[3], ratherColor[3], R.drawable.gradient_background4, R.drawable.gradient_background_circle4));
        categoryList.add(new Category("4", getString(R.string.lbl_funny), R.drawable.cat4, color[4], 45, wouldColor[4], ratherColor[4], R.drawable.gradient_background5, R.drawable.gradient_background_circle5));
        categoryList.add(new Category("8", getString(R.string.lbl_life), R.drawable.cat8, color[0], 30, wouldColor[3], ratherColor[3], R.drawable.gradient_background4, R.drawable.gradient_background_circle4));
        categoryList.add(new Category("9", getString(R.string.lbl_party), R.drawable.cat9, color[1], 30, wouldColor[4], ratherColor[4], R.drawable.gradient_background5, R.drawable.gradient_background_circle5));
        categoryList.add(new Category("10", getString(R.string.lbl_kids), R.drawable.cat10, color[2], 45, wouldColor[0], ratherColor[0], R.drawable.gradient_background1, R.drawable.gradient_background_circle1));
        categoryList.add(new Category("13", getString(R.string.lbl_boyfreind), R.drawable.cat13, color[3], 30, wouldColor[1], ratherColor[1], R.drawable.gradient_background2, R.drawable.gradient_background_circle2));
        categoryList.add(new Category("12", getString(R.string.lbl_ridiculous), R.drawable.cat12, color[4], 30, wouldColor[2], ratherColor[2], R.drawable.gradient_background3, R.drawable.gradient_background_circle3));
        categoryList.add(new Category("7", getString(R.string.lbl_date), R.drawable.cat7, color[7], 30, wouldColor[2], ratherColor[2], R.drawable.gradient_background3, R.drawable.gradient_background_circle3));
        categoryList.add(new Category("11", getString(R.string.lbl_silly), R.drawable.cat11, color[5], 30, wouldColor[3], ratherColor[3], R.drawable.gradient_background4, R.drawable.gradient_background_circle4));
        categoryList.add(new Category("14", getString(R.string.lbl_girls), R.drawable.cat14, color[6], 30, wouldColor[4], ratherColor[4], R.drawable.gradient_background5, R.drawable.gradient_background_circle5));
        categoryList.add(new Category("6", getString(R.string.lbl_food), R.drawable.cat6, color[6], 30, wouldColor[1], ratherColor[1], R.drawable.gradient_background2, R.drawable.gradient_background_circle2));
        categoryList.add(new Category("15", getString(R.string.lbl_technology), R.drawable.cat15, color[7], 30, wouldColor[0], ratherColor[0], R.drawable.gradient_background1, R.drawable.gradient_background_circle1));
        categoryList.add(new Category("5", getString(R.string.lbl_hard), R.drawable.cat5, color[0], 30, wouldColor[1], ratherColor[1], R.drawable.gradient_background2, R.drawable.gradient_background_circle2));
        categoryList.add(new Category("17", getString(R.string.lbl_guys), R.drawable.cat17, color[1], 30, wouldColor[2], ratherColor[2], R.drawable.gradient_background3, R.drawable.gradient_background_circle3));
        categoryList.add(new Category("18", getString(R.string.lbl_interesting), R.drawable.cat18, color[2], 45, wouldColor[3], ratherColor[3], R.drawable.gradient_background4, R.drawable.gradient_background_circle4));
        categoryList.add(new Category("19", getString(R.string.lbl_unreal), R.drawable.cat19, color[3], 30, wouldColor[4], ratherColor[4], R.drawable.gradient_background5, R.drawable.gradient_background_circle5));
        categoryList.add(new Category("20", getString(R.string.lbl_best), R.drawable.cat20, color[4], 38, wouldColor[0], ratherColor[0], R.drawable.gradient_background1, R.drawable.gradient_background_circle1));

        // On a fresh activity instance the field is still null, so the adapter is created once
        // with categoryList and attached to the RecyclerView.
        if (adapterCategory == null) {
            adapterCategory = new AdapterCategory(CategoryActivity.this, categoryList);
            recyclerView.setAdapter(adapterCategory);
        }

        adView = new AdView(this);
        // Reads the banner unit id that SplashActivity.storeRemoteConfig saved through AppHelper;
        // if no value is stored, the Ad_Banner string resource is used instead.
        String BANNER_ID = AppHelper.getRemoteValue("BANNER_ID", getString(R.string.Ad_Banner));
        adView.setAdUnitId(BANNER_ID);

        adContainer = findViewById(R.id.banner_container);
        // The AdView goes into the layout's banner container, whose visibility the listener below
        // toggles.
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the screen width from pixels to density-independent pixels, the unit the
        // adaptive size expects. For example, 1080 px at density 2.625 gives 411.4, which
        // truncates to 411.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks an anchored adaptive banner height suited to this width and the current
        // orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // The container is made visible when an ad loads and GONE when loading fails, so a failed
        // banner leaves no empty strip. The other three callbacks take no action.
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
        // Releases the banner before the activity is torn down. adView is always set in onCreate,
        // so it is non-null here.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Dispatches on the clicked view's id. Ids other than btnSetting and btnBack are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetting:
                startActivity(new Intent(this, SettingActivity.class));
                // Called right after startActivity so that AppHelper's transition applies to the
                // switch into SettingActivity.
                AppHelper.applyExitTransition(this);
                break;
            case R.id.btnBack:
                // Routes through onBackPressed so the back button and the system back key both
                // show the same exit dialog.
                onBackPressed();
                break;
        }
    }

    /**
     * super.onBackPressed is not called, so back never finishes the activity by itself. The exit
     * dialog decides, calling onRateDialogAction with the view that was pressed.
     */
    @Override
    public void onBackPressed() {
        AppHelper.showExitDialog(CategoryActivity.this, true, this::onRateDialogAction);
    }

    /**
     * Callback for the exit dialog's buttons. Each view passed here must carry a non-null tag: the
     * tag "positive" opens the store listing, and every other tag closes this activity. The click
     * sound plays in both cases.
     */
    public void onRateDialogAction(View v) {
        Object tag = v.getTag();

        boolean positive = tag.equals("positive");

        AppHelper.playClickSound();
        if (positive) {
            // The market: scheme is handled by an installed store app, if there is one.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it as a separate task, apart from this app's task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // With no app to handle market: links, the same listing opens as a web page in
                // whatever handles http links.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else {
            // Any non-positive button closes the category screen.
            finish();
        }
    }

}
