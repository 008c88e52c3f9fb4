package take.care.anyror712.drawer;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * SimpleMenu simplifies the Android menu API by adding items to a wrapped Menu.
 */
public class SimpleMenu extends SimpleAbstractMenu {

	/**
	 * @param menu the Android Menu to add items to.
	 * @param cb callback for clicked items.
	 * @param context
	 */
	public SimpleMenu(Menu menu,
					  MenuItemCallback cb,
					  Context context) {
		// The fields come from SimpleAbstractMenu. The context argument is not stored.
		this.menu=menu;
		this.callback=cb;
	}

	/**
	 * Add an item to the menu.
	 * @param title Text which will show on the drawer.
	 * @param iconId The resource id of the icon to use.
	 * @param action The action passed to the on click callback.
	 * @param context
	 * @return the added MenuItem
	 */
	public MenuItem add(String title, int iconId,
						List<NavItem> action,
						Context context) {
		// Adds to the wrapped top-level menu. SimpleSubMenu calls the same base method with its
		// own SubMenu instead.
		return add(menu, title, iconId, action, context);
	}

	/**
	 * Add an item to the menu.
	 * @param title Text which will show on the drawer.
	 * @param iconId The resource id of the icon to use.
	 * @param action The action passed to the on click callback.
	 * @param addToActionBar passed on as the purchase requirement flag.
	 * @param context
	 * @return the added MenuItem
	 */
	public MenuItem add(String title, int iconId,
						List<NavItem> action,
						boolean addToActionBar,
						Context context) {
		// addToActionBar is passed on as the purchase requirement flag, not as an action bar
		// setting.
		return add(menu, title, iconId, action, addToActionBar, context);
	}
}
