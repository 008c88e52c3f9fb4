/*
 * Shows a full-screen splash and logs a Facebook app event. After a delay it opens
 * WelcomeActivity, unless the user leaves the splash first.
 */
package take.care.anyror712;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class SplashActivity extends Activity {
    Handler handler;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent i = new Intent(getApplicationContext(),WelcomeActivity.class);
            // CLEAR_TOP removes any activities above an existing WelcomeActivity, so the welcome
            // screen comes up on top of its task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before any AppEventsLogger call below uses it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("SplashActivity");
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash);
        handler = new Handler();
        // Opens WelcomeActivity after 4000 ms, unless the splash is destroyed first.
        handler.postDelayed(runnable, 4000);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the splash, or WelcomeActivity covering it, finishes the splash. onDestroy then
        // cancels the pending runnable, so WelcomeActivity is never launched from a splash the
        // user has already left.
        finish();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
