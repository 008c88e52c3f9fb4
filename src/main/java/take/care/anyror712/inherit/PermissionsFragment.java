package take.care.anyror712.inherit;

/**
 * For fragments that need permissions before they can work.
 */
public interface PermissionsFragment {

	/** Return the permissions required by the fragment. */
	public String[] requiredPermissions();
}
