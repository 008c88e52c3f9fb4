/*
 * Base for menus that add drawer items: menu and callback are protected and assigned outside this
 * class. Each added item's click listener reports that item's NavItems and purchase flag to the
 * callback.
 */
package take.care.anyror712.drawer;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

/**
 * Adds items to an Android Menu or SubMenu; a click on an item hands its NavItems to the callback.
 */
public abstract class SimpleAbstractMenu {
	protected Menu menu;
	protected MenuItemCallback callback;

	public Menu getMenu() {
		return menu;
	}

	/**
	 * Shorthand for an item that needs no purchase.
	 */
	protected MenuItem add(Menu menu, String title, int iconId, List<NavItem> action, Context context) {
		return add(menu, title, iconId, action, false, context);
	}

	protected MenuItem add(Menu menu, String title, int iconId, final List<NavItem> action,
						   final boolean requiresPlus, Context context) {
		// View.generateViewId gives each item its own id, which performIdentifierAction uses to
		// find it; an iconId of 0 means no icon.
		MenuItem item = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, title);
		if (iconId != 0) {
			item.setIcon(iconId);
		}
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem clicked) {
				// callback is read at click time, not when the item is added; returning true marks
				// the click as handled.
				callback.menuItemClicked(action, clicked, requiresPlus);
				return true;
			}
		});
		return item;
	}
}
