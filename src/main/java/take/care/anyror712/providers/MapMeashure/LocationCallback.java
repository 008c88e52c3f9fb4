/*
 * Callback through which a found Location is delivered to its receiver.
 */
package take.care.anyror712.providers.MapMeashure;

import android.location.Location;

public interface LocationCallback {
	/** Known location. */
	public void gotLocation(Location l);
}
