// Stand-in for com.google.android.gms.ads.AdListener of play-services-ads (not served): a plain stand-in,
// not rebuilt. Callbacks do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
