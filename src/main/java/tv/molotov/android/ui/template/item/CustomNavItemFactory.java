package tv.molotov.android.ui.template.item;

/**
 * A factory for NavItems that are not linked to a Section
 */
public class CustomNavItemFactory {
    /**
     * @param id an identifier used as the item's slug
     */
    public static NavItem create(String id) {
        // Has an empty title and no selection callback, so only the id tells these items apart.
        return new NavItem(id, "", NavItem.Type.CUSTOM, null);
    }
}
