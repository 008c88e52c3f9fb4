/*
 * Notified when a menu item is clicked, with its NavItem actions and requiresPlus flag.
 */
package take.care.anyror712.drawer;

import android.view.MenuItem;

import java.util.List;

public interface MenuItemCallback {
    void menuItemClicked(List<NavItem> action, MenuItem menuItem, boolean requiresPlus);
}
