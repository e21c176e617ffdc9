package unnamed;

/**
 * Layout ids (R.layout) that the core Android module's data-binding classes read.
 */
public final class CoreLayouts {
    private CoreLayouts() {
    }

    public static final int ITEM_BASE_VIEWHOLDER = tv.molotov.app.R.layout.item_base_viewholder;
}
