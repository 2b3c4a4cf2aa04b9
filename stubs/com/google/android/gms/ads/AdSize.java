/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves: a plain
 * replacement with only the calls this app makes. It never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
