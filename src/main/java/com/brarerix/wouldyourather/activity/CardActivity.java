/*
 * Shows a shuffled deck of two-option questions for one category, one card at a time, and lets the
 * user pick a side, see vote counts and percentages, step back and forth, and share a screenshot.
 * onCreate loads the category's JSON asset into the question list, and showQuestion/showAnswers
 * render the card at index, decrypting each option with the key stored in preferences. onClick
 * handles navigation, answering and sharing. Navigation moves go through a shared swipeCounter
 * that, on a five-step cycle, loads an interstitial ad, reveals and shakes an ad button, and then
 * shows either a one-time rate dialog or the loaded interstitial.
 */
package com.brarerix.wouldyourather.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarerix.wouldyourather.R;
import com.brarerix.wouldyourather.model.Category;
import com.brarerix.wouldyourather.model.Questions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppHelper;
import unnamed.PrefsHelper;

/**
 * Single activity that owns all card state (list, current index, current question) and acts as the
 * click listener for its navigation and answer views.
 */
public class CardActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = CardActivity.class.getName();
    /**
     * Reset to true in onCreate; nothing else in this class reads or changes it.
     */
    public static boolean isClick = true;
    public LinearLayout layoutWould, layoutRather, layoutOr;
    public RelativeLayout layoutWouldQuestion, layoutRatherQuestion, layoutWouldAnswer, layoutRatherAnswer, layoutWouldSelectedOption, layoutRatherSelectedOption;
    public TextView txtWouldQuestion, txtRatherQuestion, txtWouldAnswer, txtRatherAnswer, txtCategory, txtWouldAnswerPercentage, txtWouldAnswerCount, txtRatherAnswerPercentage, txtRatherAnswerCount;
    public FloatingActionButton btnRewind, btnSwipe;
    public Category category;
    public List<Questions> questionsArrayList;
    /**
     * Always the element at index in questionsArrayList; each navigation step updates both
     * together.
     */
    public Questions currantQuestion;
    public InterstitialAd mInterstitialAd;
    /**
     * Cached size of questionsArrayList, used to stop forward navigation at the last card (index
     * cardsSize - 1).
     */
    public int cardsSize = 0;
    public long mLastClickTime = 0;
    public int index = 0;
    /**
     * Counts navigation steps from 0 up to 5, then resets to 0; its value picks which ad or rate
     * action runs on a step.
     */
    public int swipeCounter = 0;
    /**
     * Holds the most recent YoYo animation handle; each new animation overwrites it.
     */
    public YoYo.YoYoString rope;
    /**
     * Groups digits in thousands, so a count of 1234567 is shown as "1,234,567".
     */
    public DecimalFormat formatter = new DecimalFormat("#,###,###");
    public LinearLayout adContainer;
    public AdView adView;
    public PrefsHelper sharedPrefer;
    /**
     * AES key text read from preferences in onCreate and passed to every decrypt call for question
     * text.
     */
    public String privatekey = "";

    /**
     * Base64-decodes the input, then AES-decrypts it with a key built from the raw bytes of key
     * and reads the plaintext as UTF-8. Any failure, such as bad Base64, a key length AES rejects
     * (it needs 16, 24 or 32 bytes), or a padding error, is printed and the method returns its
     * initial empty value, so callers always get a non-null string.
     */
    public String decrypt(String by, String key) {
        String decryptedValue = "";
        byte[] res;
        byte[] enc_data = Base64.decode(by, Base64.DEFAULT);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(enc_data, 0, enc_data.length);
            // key.getBytes() uses the platform default charset, so the key bytes are exactly the
            // key string's encoded bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // "AES" with no mode or padding uses the provider's default transformation for that
            // algorithm.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            res = cipher.doFinal(out.toByteArray());
            out.close();
            decryptedValue = new String(res, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedValue;
    }

    /**
     * Switches the current card from question view to answer view and marks it attempted. Callers
     * must set is_would_attempt first, because it decides which side gets the selected marker and
     * the "with you" label.
     */
    public final void showAnswers() {
        currantQuestion.is_attempt = true;
        // Writes the updated question back into the list at the same index, so revisiting the card
        // shows answers instead of the question.
        questionsArrayList.set(index, currantQuestion);
        layoutWouldQuestion.setVisibility(View.GONE);
        layoutRatherQuestion.setVisibility(View.GONE);

        layoutWouldAnswer.setVisibility(View.VISIBLE);
        layoutRatherAnswer.setVisibility(View.VISIBLE);

        // The chosen side shows its selection marker and pairs its count with the "with you"
        // label, and the other side gets the "say this" label.
        if (currantQuestion.is_would_attempt) {
            layoutWouldSelectedOption.setVisibility(View.VISIBLE);
            layoutRatherSelectedOption.setVisibility(View.GONE);
            txtWouldAnswerCount.setText(String.format("%s %s", formatter.format(currantQuestion.would_count), getString(R.string.lbl_with_you)));
            txtRatherAnswerCount.setText(String.format("%s %s", formatter.format(currantQuestion.rather_count), getString(R.string.lbl_say_this)));
        } else {
            layoutWouldSelectedOption.setVisibility(View.GONE);
            layoutRatherSelectedOption.setVisibility(View.VISIBLE);
            txtWouldAnswerCount.setText(String.format("%s %s", formatter.format(currantQuestion.would_count), getString(R.string.lbl_say_this)));
            txtRatherAnswerCount.setText(String.format("%s %s", formatter.format(currantQuestion.rather_count), getString(R.string.lbl_with_you)));
        }
        txtWouldAnswer.setText(decrypt(currantQuestion.would, privatekey));
        txtRatherAnswer.setText(decrypt(currantQuestion.rather, privatekey));

        // Integer division truncates the would share, and rather gets the remainder, so the two
        // always add to 100. For example, would_count 1 and rather_count 2 give 100/3 = 33% and
        // 67%.
        int percentageRatio = (currantQuestion.would_count * 100) / (currantQuestion.rather_count + currantQuestion.would_count);
        String wouldPercentage = String.format("%s%%", percentageRatio);
        txtWouldAnswerPercentage.setText(wouldPercentage);

        String ratherPercentage = String.format("%s%%", 100 - percentageRatio);
        txtRatherAnswerPercentage.setText(ratherPercentage);
    }

    /**
     * Renders the card at index. An already answered card goes straight to the answer view, so
     * back-navigation keeps previous choices; otherwise both question panes are shown with the
     * decrypted option text.
     */
    public final void showQuestion() {
        if (currantQuestion.is_attempt)
            showAnswers();
        else {
            layoutWouldQuestion.setVisibility(View.VISIBLE);
            layoutRatherQuestion.setVisibility(View.VISIBLE);
            layoutWouldAnswer.setVisibility(View.GONE);
            layoutRatherAnswer.setVisibility(View.GONE);

            txtWouldQuestion.setText(decrypt(currantQuestion.would, privatekey));
            txtRatherQuestion.setText(decrypt(currantQuestion.rather, privatekey));
        }
    }

    /**
     * Dispatches by view id. Rewind and Swipe move through the deck and drive the ad/rate counter,
     * the two question panes record an answer, and Share sends a screenshot with the question
     * text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnRewind:
                // On the first card nothing happens, and the ad counter does not advance.
                if (index <= 0) return;
                // Ad cycle for rewinds: step 2 requests an interstitial, steps 3 and 4 show btnAds
                // only when an ad is loaded (step 4 also shakes it), and step 5 resets the
                // counter. The 5 check comes first, so step 5 never reaches the btnAds branch.
                swipeCounter++;
                if (swipeCounter == 5) {
                    swipeCounter = 0;
                    boolean isShowRate = sharedPrefer.prefs.getBoolean("pref_is_show_rate", true);
                    // Rewinds never show the rate dialog, so the interstitial only appears once
                    // the rate preference has been turned off by the forward path.
                    if (!isShowRate) {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                } else if (swipeCounter == 2) {
                    loadInterstitialAd();
                } else if (swipeCounter >= 3) {
                    // mInterstitialAd is non-null here because onCreate already called
                    // loadInterstitialAd.
                    if (mInterstitialAd.isLoaded()) {
                        findViewById(R.id.btnAds).setVisibility(View.VISIBLE);
                        if (swipeCounter == 4)
                            rope = YoYo.with(Techniques.Shake)
                                    .duration(2000)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .playOn(findViewById(R.id.btnAds));
                    } else {
                        findViewById(R.id.btnAds).setVisibility(View.INVISIBLE);
                    }
                }

                // mis-clicking prevention, using threshold of 300 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 300) return;
                // The counter above has already advanced even if this debounce rejects the move,
                // so fast taps still push the ad cycle forward.
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    if (index <= 0) return;
                    index--;
                    currantQuestion = questionsArrayList.get(index);

                    btnRewind.startAnimation(AnimationUtils.loadAnimation(this, R.anim.prev_rotation));
                    layoutOr.startAnimation(AnimationUtils.loadAnimation(this, R.anim.prev_rotation));
                    rope = YoYo.with(Techniques.BounceInRight)
                            .duration(1000)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(layoutWould);

                    rope = YoYo.with(Techniques.BounceInLeft)
                            .duration(1000)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(layoutRather);


                    // Even and odd cards get opposite one-degree tilts on the two panes, so
                    // consecutive cards look visibly different.
                    if (index % 2 == 0) {
                        layoutWould.setRotation(-1);
                        layoutRather.setRotation(1);
                    } else {
                        layoutWould.setRotation(1);
                        layoutRather.setRotation(-1);
                    }

                    showQuestion();
                } catch (Exception e) {
                    return;
                }
                break;
            case R.id.btnSwipe:
                // Re-reads the current card from the list so the attempted flag reflects any
                // answer recorded by showAnswers.
                currantQuestion = questionsArrayList.get(index);
                // The user must answer before moving forward. Otherwise both panes shake and the
                // method returns without touching the counter or index.
                if (!currantQuestion.is_attempt) {
                    rope = YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(layoutRather);
                    rope = YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(layoutWould);
                    return;
                }
                // On the last card forward navigation stops, and the counter is not advanced.
                if (index >= cardsSize - 1)
                    return;
                // Same ad cycle as rewind, except that step 5 first checks the rate preference,
                // which defaults to true.
                swipeCounter++;
                if (swipeCounter == 5) {
                    swipeCounter = 0;
                    boolean isShowRate = sharedPrefer.prefs.getBoolean("pref_is_show_rate", true);
                    // The preference is set to false before the dialog opens, so the rate prompt
                    // appears once, and later fifth steps fall through to the interstitial
                    // instead.
                    if (isShowRate) {
                        SharedPreferences.Editor editor = sharedPrefer.prefs.edit();
                        editor.putBoolean("pref_is_show_rate", false);
                        editor.apply();
                        AppHelper.showExitDialog(this, true, v1 -> {
                            // The dialog's clicked view carries the tag "positive" for the accept
                            // button; only that opens the store.
                            boolean isOk = v1.getTag().equals("positive");
                            AppHelper.playClickSound();

                            if (isOk) {
                                // Tries the store app's market URI first. If no activity handles
                                // it, the catch opens the same listing through the web store URL.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                            }
                        });
                        // The rate dialog replaces this forward step, so the card does not advance
                        // on this tap.
                        return;
                    } else {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                } else if (swipeCounter == 2) {
                    loadInterstitialAd();
                } else if (swipeCounter >= 3) {
                    // mInterstitialAd was created by the first loadInterstitialAd call in
                    // onCreate, so isLoaded is called on an existing object.
                    if (mInterstitialAd.isLoaded()) {
                        findViewById(R.id.btnAds).setVisibility(View.VISIBLE);
                        if (swipeCounter == 4)
                            rope = YoYo.with(Techniques.Shake)
                                    .duration(2000)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .playOn(findViewById(R.id.btnAds));
                    } else {
                        findViewById(R.id.btnAds).setVisibility(View.INVISIBLE);
                    }
                }

                // mis-clicking prevention, using threshold of 300 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 300) return;
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Repeats the last-card bound inside the try so index never passes cardsSize -
                    // 1 before the get below.
                    if (index >= cardsSize - 1) return;
                    index++;
                    currantQuestion = questionsArrayList.get(index);

                    btnSwipe.startAnimation(AnimationUtils.loadAnimation(this, R.anim.next_rotation));
                    layoutOr.startAnimation(AnimationUtils.loadAnimation(this, R.anim.next_rotation));
                    rope = YoYo.with(Techniques.BounceInLeft)
                            .duration(1000)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(layoutWould);

                    rope = YoYo.with(Techniques.BounceInRight)
                            .duration(1000)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(layoutRather);


                    // Same parity tilt as the rewind branch, so a card gets the same tilt
                    // whichever direction it is reached from.
                    if (index % 2 == 0) {
                        layoutWould.setRotation(-1);
                        layoutRather.setRotation(1);
                    } else {
                        layoutWould.setRotation(1);
                        layoutRather.setRotation(-1);
                    }

                    showQuestion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.layoutWouldQuestion:
                // The flag is set before showAnswers because that method reads it to place the
                // selection marker and labels.
                currantQuestion.is_would_attempt = true;
                showAnswers();

                rope = YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(layoutWould);
                break;
            case R.id.layoutRatherQuestion:
                rope = YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(layoutRather);

                // Records the rather choice before rendering answers. The shake was started first,
                // but that order does not affect the result.
                currantQuestion.is_would_attempt = false;
                showAnswers();
                break;
            case R.id.btnShare: {
                Uri uri;
                try {
                    // Share and back buttons are hidden so they are left out of the screenshot,
                    // and they are made visible again after the file is written.
                    findViewById(R.id.btnShare).setVisibility(View.INVISIBLE);
                    findViewById(R.id.btnBack).setVisibility(View.INVISIBLE);
                    findViewById(R.id.layoutMain).setDrawingCacheEnabled(true);
                    // The image goes under the cache directory in an images folder; the
                    // FileProvider authority is the package name plus ".fileprovider".
                    File imagePath = new File(getCacheDir(), "images");
                    imagePath.mkdir();
                    // Copies the drawing cache of layoutMain into a new bitmap, which is written
                    // as a full-quality PNG to images/image.png.
                    Bitmap bitmap = Bitmap.createBitmap(findViewById(R.id.layoutMain).getDrawingCache());

                    FileOutputStream outputStream = new FileOutputStream(imagePath + "/image.png");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();


                    File newFile = new File(getCacheDir(), "images");
                    File imageFile = new File(newFile, "image.png");
                    // Builds a content URI for the same file path written above, so receiving apps
                    // read it through the FileProvider instead of a raw file path.
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                    imagePath.delete();
                    findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, "shareImage: " + ex);
                    // If the capture or write fails, nothing is shared.
                    return;
                }
                try {

                    String appLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    String subject = getString(R.string.app_name);
                    // The share text is the app name, then "<would> Or <rather>?" with decrypted
                    // options, then the store link, each on its own line.
                    String body = getString(R.string.app_name) + "\n" + decrypt(currantQuestion.would, privatekey) + " Or " + decrypt(currantQuestion.rather, privatekey) + "?" + "\n" + appLink;

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                    // Read permission is granted on the URI so the app the user picks can open the
                    // cached PNG.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                } catch (Exception e) {

                }
                break;
            }
        }
    }

    /**
     * Sets up a fullscreen window, binds all views, tints icons with the category's colours, loads
     * and shuffles that category's questions, shows the first card and starts both ads. The
     * Category extra must be present, because its fields are read without checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        Window window = getWindow();
        // This flag lets the window draw the status bar background, which the following
        // setStatusBarColor needs in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        isClick = true;
        sharedPrefer = new PrefsHelper(this);
        // The key string used by decrypt for every question option.
        privatekey = sharedPrefer.prefs.getString("pref_sec_key", "");
        // The category arrives as a Serializable extra under "OBJECT"; its name also selects the
        // asset file below.
        category = (Category) getIntent().getSerializableExtra("OBJECT");
        this.questionsArrayList = new ArrayList<Questions>();
        LinearLayout layoutMain = findViewById(R.id.layoutMain);
        layoutWould = findViewById(R.id.layoutWould);
        layoutRather = findViewById(R.id.layoutRather);
        layoutOr = findViewById(R.id.layoutOr);
        ImageView imgRatherSelect = findViewById(R.id.imgRatherSelect);
        layoutRatherQuestion = findViewById(R.id.layoutRatherQuestion);
        layoutWouldQuestion = findViewById(R.id.layoutWouldQuestion);
        txtWouldQuestion = findViewById(R.id.txtWouldQuestion);
        txtRatherQuestion = findViewById(R.id.txtRatherQuestion);
        layoutWouldAnswer = findViewById(R.id.layoutWouldAnswer);
        layoutRatherAnswer = findViewById(R.id.layoutRatherAnswer);
        txtWouldAnswer = findViewById(R.id.txtWouldAnswer);
        txtRatherAnswer = findViewById(R.id.txtRatherAnswer);
        txtWouldAnswer.setMovementMethod(new ScrollingMovementMethod());
        txtRatherAnswer.setMovementMethod(new ScrollingMovementMethod());
        txtWouldAnswerPercentage = findViewById(R.id.txtWouldAnswerPercentage);
        txtWouldAnswerCount = findViewById(R.id.txtWouldAnswerCount);
        layoutWouldSelectedOption = findViewById(R.id.layoutWouldSelectedOption);
        layoutRatherSelectedOption = findViewById(R.id.layoutRatherSelectedOption);
        txtRatherAnswerPercentage = findViewById(R.id.txtRatherAnswerPercentage);
        txtRatherAnswerCount = findViewById(R.id.txtRatherAnswerCount);
        txtCategory = findViewById(R.id.txtCategory);
        btnRewind = findViewById(R.id.btnRewind);
        btnSwipe = findViewById(R.id.btnSwipe);

        ImageView imgWouldQuestion = findViewById(R.id.imgWouldQuestion);
        ImageView imgWouldAnswer = findViewById(R.id.imgWouldAnswer);
        ImageView imgRatherQuestion = findViewById(R.id.imgRatherQuestion);
        ImageView imgRatherAnswer = findViewById(R.id.imgRatherAnswer);


        // The category supplies the drawables for the background and the "or" badge, plus the
        // colours applied as SRC_IN tints, which recolour the icon shapes.
        layoutMain.setBackgroundResource(category.bg);
        layoutOr.setBackgroundResource(category.or);

        imgRatherSelect.setColorFilter(ContextCompat.getColor(this, category.ratherColor), PorterDuff.Mode.SRC_IN);
        imgRatherSelect.setColorFilter(ContextCompat.getColor(this, category.ratherColor), PorterDuff.Mode.SRC_IN);

        imgWouldQuestion.setImageResource(category.res);
        imgWouldQuestion.setColorFilter(ContextCompat.getColor(this, category.wouldColor), PorterDuff.Mode.SRC_IN);
        imgWouldAnswer.setImageResource(category.res);
        imgWouldAnswer.setColorFilter(ContextCompat.getColor(this, category.wouldColor), PorterDuff.Mode.SRC_IN);

        imgRatherQuestion.setImageResource(category.res);
        imgRatherQuestion.setColorFilter(ContextCompat.getColor(this, category.ratherColor), PorterDuff.Mode.SRC_IN);
        imgRatherAnswer.setImageResource(category.res);
        imgRatherAnswer.setColorFilter(ContextCompat.getColor(this, category.ratherColor), PorterDuff.Mode.SRC_IN);


        // Only these four views are registered here as click targets for onClick.
        btnRewind.setOnClickListener(this);
        btnSwipe.setOnClickListener(this);
        layoutWouldQuestion.setOnClickListener(this);
        layoutRatherQuestion.setOnClickListener(this);


        txtCategory.setText(category.name);

        // The asset name is the lower-cased category name plus ".json"; for example, a category
        // named "Funny" reads funny.json.
        final String cat = category.name.toLowerCase();

        questionsArrayList = new ArrayList<Questions>();
        String json = null;
        try {
            InputStream is = getAssets().open(cat + ".json");
            // Reads the whole asset in one call, taking available() as its full length.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            json = null;
        }

        Gson gson = new GsonBuilder()
                .create();
        Questions[] questions = gson.fromJson(json, Questions[].class);
        // Arrays.asList gives a fixed-size list backed by the parsed array. It still supports set
        // and shuffle, which are the only changes this class makes to it.
        questionsArrayList = Arrays.asList(questions);
        cardsSize = questionsArrayList.size();
        // The deck is reshuffled each time the activity is created, so card order differs between
        // visits.
        Collections.shuffle(questionsArrayList);
        // Starts at index 0, the first card of the shuffled deck.
        currantQuestion = questionsArrayList.get(index);
        showQuestion();

        loadInterstitialAd();

        adView = new AdView(this);
        // Uses the ad unit ID stored under "BANNER_ID", with the string resource as the
        // default.
        String BANNER_AD_UNIT_ID = AppHelper.getRemoteValue("BANNER_ID", getString(R.string.Ad_Banner));
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);


        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Adaptive banner sizes take width in dp, so pixels are divided by density; for example,
        // 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (outMetrics.widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // The container is shown only when a banner loads and hidden when loading fails.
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
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * Creates the interstitial on the first call, with its unit ID taken from the "INTRESTIAL_ID"
     * value or the string resource. Later calls reuse the same object and request a new ad only
     * when none is loading or loaded, so repeated calls from the counter do not stack requests.
     */
    public final void loadInterstitialAd() {
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
            return;
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppHelper.getRemoteValue("INTRESTIAL_ID", getString(R.string.Ad_Interstitial)));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After an interstitial is dismissed, the ad button is hidden and a fresh ad is
                // requested through the reuse branch above.
                findViewById(R.id.btnAds).setVisibility(View.INVISIBLE);
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                // A failed load hides the ad button. The next step-2 call of the counter retries,
                // since the ad is then neither loading nor loaded.
                findViewById(R.id.btnAds).setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Finishes through the default back handling, then applies the exit transition from AppHelper.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppHelper.applyExitTransition(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the banner AdView before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}
