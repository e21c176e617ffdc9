package tv.molotov.android.mobile.ui.navigation;

import tv.molotov.android.ui.template.item.NavItem;

/**
 * Implemented by screens that react to navigation menu picks.
 */
public interface OnMenuItemListener {

    /**
     * Called when a menu item is selected.
     *
     * @param menuItem The selected {@link NavItem}.
     */
    void onMenuItemSelected(NavItem menuItem);
}
