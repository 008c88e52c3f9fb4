package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener (an ad service, not rebuilt here). */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
