/* Stand-in for the Mobile Ads SDK's load error (see MobileAds): every load ends in it, as no ad fills. */
package com.google.android.gms.ads;

/**
 * Has no code or message here, unlike the SDK's error.
 */
public class LoadAdError {
}
