/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves: a plain
 * replacement with only the calls this app makes. It never loads or shows an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
