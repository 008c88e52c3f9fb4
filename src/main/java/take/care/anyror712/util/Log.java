/*
 * A static pass-through whose d method calls the platform debug logger with the same arguments.
 */
package take.care.anyror712.util;

/**
 * The app's debug logging, onto android.util.Log.
 */
public class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
