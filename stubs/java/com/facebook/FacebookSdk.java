package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (an analytics and sign-in service, not rebuilt
 * here). Initialising does nothing.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
