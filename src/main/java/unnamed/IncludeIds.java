package unnamed;

/**
 * Layout ids (R.layout) of the included layouts that the generated bindings map.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class IncludeIds {
    public static final int layout_ad_sticky = R.layout.layout_ad_sticky;
    public static final int mainToolbar = R.layout.layout_main_toolbar;
    public static final int dialog_shortcuts = R.layout.dialog_shortcuts;
    public static final int item_section = R.layout.item_section;
    public static final int layout_bundle_card = R.layout.layout_bundle_card;
    private IncludeIds() {
    }

    public static final int ITEM_TRADE_MARKETING = R.layout.item_trade_marketing;
}
