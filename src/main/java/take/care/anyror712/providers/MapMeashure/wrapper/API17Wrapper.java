/*
 * Passes a Display and a DisplayMetrics to Display.getRealMetrics, an API level 17 call, which
 * fills the metrics with the display's full size.
 */
package take.care.anyror712.providers.MapMeashure.wrapper;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public abstract class API17Wrapper {

    public static void getRealMetrics(Display display, DisplayMetrics displayMetrics) {
        display.getRealMetrics(displayMetrics);
    }



}
