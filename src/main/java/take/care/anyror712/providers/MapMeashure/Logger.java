/*
 * Static log entry points whose three overloads do nothing with their input. A shared file writer
 * is closed on finalization if set.
 */
package take.care.anyror712.providers.MapMeashure;

import android.database.Cursor;

import java.io.FileWriter;
import java.util.Date;

public abstract class Logger {

	private static final String APP="MapsMeasure";

	private static FileWriter fw;
	private static final Date date=new Date();

	public static void log(Throwable e) {
	}

	public static void log(Cursor c) {
	}

	public static void log(String message) {
	}

	@Override
	protected void finalize() throws Throwable {
		// super.finalize runs in finally, even if closing the writer throws.
		try {
			if (fw!=null) {
				fw.close();
			}
		} finally {
			super.finalize();
		}
	}
}
