/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves: a plain
 * replacement with only the calls this app makes. It never loads or shows an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
