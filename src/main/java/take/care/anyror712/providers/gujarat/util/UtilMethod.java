/*
 * A static helper that passes a tag and message on to the app's Log.d.
 */
package take.care.anyror712.providers.gujarat.util;

import take.care.anyror712.util.Log;

public class UtilMethod {

    /**
     * Debug logging for the record lookup, onto android.util.Log.
     */
    public static void LogMethod(String tag, String message) {
        Log.d(tag, message);
    }
}
