/*
 * Implemented by fragments that get to react to a back press, reporting the outcome as a boolean.
 */
package take.care.anyror712.inherit;

public interface BackPressFragment {
	public boolean handleBackPress();
}
