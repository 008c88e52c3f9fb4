/*
 * Holds one tab's title, fragment class and String data, and makes a new fragment carrying that
 * data as its argument on each getFragment call.
 */
package take.care.anyror712.drawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import take.care.anyror712.MainActivity;

/**
 * One tab of a drawer entry: its title, the fragment class that shows it and that fragment's
 * data.
 */
public class NavItem {
	private final String text;
	private final Class<? extends Fragment> fragment;
	private final String[] data;

	public NavItem(String text, Class<? extends Fragment> fragment, String[] data) {
		this.text = text;
		this.fragment = fragment;
		this.data = data;
	}

	public String getText() {
		return text;
	}

	/** A new instance of the fragment, with the data under MainActivity.FRAGMENT_DATA. */
	public Fragment getFragment() {
		try {
			// newInstance needs a public no-argument constructor; without one, the failure
			// surfaces as an IllegalStateException naming the class.
			Fragment instance = fragment.newInstance();
			Bundle arguments = new Bundle();
			arguments.putStringArray(MainActivity.FRAGMENT_DATA, data);
			instance.setArguments(arguments);
			return instance;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException("Cannot create " + fragment.getName(), e);
		}
	}
}
