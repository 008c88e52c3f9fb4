package take.care.anyror712.drawer;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.List;

/**
 * Items go into a SubMenu of the parent's menu, but are added through the parent's base methods.
 */
public class SimpleSubMenu {
	private SimpleMenu parent;
	private String subMenuTitle;
	private SubMenu subMenu;

	public SimpleSubMenu(SimpleMenu simpleMenu, String subMenuText) {
		parent= simpleMenu;
		subMenuTitle=subMenuText;
		// Each instance creates one new sub menu at construction, so building two with the same
		// text adds two sub menus.
		subMenu=simpleMenu.getMenu().addSubMenu(subMenuText);
	}

	/**
	 * Add an item to the sub menu.
	 * @param title Text which will show on the menu.
	 * @param iconId The resource id of the icon to use.
	 * @param action The action passed to the on click callback.
	 * @param context
	 * @return the added MenuItem
	 */
	public MenuItem add(String title, int iconId,
						List<NavItem> action,
						Context context) {
		return parent.add(subMenu, title, iconId, action, context);
	}

	/**
	 * Add an item to the sub menu.
	 * @param title Text which will show on the menu.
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
		return parent.add(subMenu, title, iconId, action, addToActionBar, context);
	}

	public String getSubMenuTitle() {
		return subMenuTitle;
	}
}
