// Stand-in for the ad service's full-screen ad: the ad service is not rebuilt here, and with no ad
// server no ad ever loads, so isLoaded() answers false and the app takes its no-ad paths. See README.md.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is loaded. */
    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
