// Stand-in for the Google Mobile Ads SDK, which no registry here serves and which is not rebuilt:
// the callbacks that MainActivity overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
