package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Facebook app events (an analytics service, not rebuilt here). Events are written
 * to the Android log under the tag "AppEvents"; a null context is accepted.
 */
public class AppEventsLogger {
    public static final String TAG = "AppEvents";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        Log.d(TAG, "activateApp");
    }

    public static void deactivateApp(Context context) {
        Log.d(TAG, "deactivateApp");
    }

    public void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }
}
