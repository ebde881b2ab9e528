// Stand-in for the ad service's listener: the ad service is not rebuilt here. See README.md.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. With no ad server, no ad is ever shown. */
    public void onAdClosed() {
    }
}
