/* Stand-in for the Mobile Ads SDK's banner size (see MobileAds): no ad fills it, so it carries nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Context and width are ignored here, while the SDK computes an adaptive banner size from
     * them.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
