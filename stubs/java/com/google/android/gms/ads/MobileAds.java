package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' initialiser (an ad service, not rebuilt here). */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
