package unnamed;

/**
 * Drawable ids (R.drawable) of the tabs and placeholders.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DrawableIds {
    public static final int bg_wht_transparent = R.drawable.bg_wht_transparent;
    private DrawableIds() {
    }

    public static final int home = R.drawable.ic_tab_home;
    public static final int secondTab = R.drawable.ic_shortcut_live;
    public static final int thirdTab = R.drawable.ic_bookmark;
    public static final int fourthTab = R.drawable.ic_tab_store;
    public static final int fifthTab = R.drawable.ic_tab_no_ads;
    public static final int search = R.drawable.ic_shortcut_search;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int csaAllIcon = R.drawable.ic_csa_all;
    public static final int csa10Icon = R.drawable.ic_csa_10;
    public static final int csa12Icon = R.drawable.ic_csa_12;
    public static final int csa16Icon = R.drawable.ic_csa_16;
    public static final int csa18Icon = R.drawable.ic_csa_18;
    public static final int infoIcon = R.drawable.ic_feedback_info;
    // The favourites' TV filter items: selected and plain backgrounds.
    public static final int filter_background_selected = R.drawable.filter_item_background_selected;
    public static final int filter_background_default = R.drawable.filter_item_background_unselected;
}
