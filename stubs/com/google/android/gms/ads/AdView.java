/*
 * Stand-in for the Mobile Ads SDK's banner: an empty View that never fills. Each load reports
 * onAdFailedToLoad, posted to the main looper so that a listener set right after loadAd gets it;
 * destroy drops the listener, so a report still pending is not delivered.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Both the unit id and the size are dropped here; the SDK uses them to build the request.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
