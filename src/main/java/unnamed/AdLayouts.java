package unnamed;

/**
 * Layout ids (R.layout) of the ad containers.
 * Each member forwards to the R field that it names.
 */
public final class AdLayouts {
    public static final int layout_ad_sticky = R.layout.layout_ad_sticky;

    private AdLayouts() {
    }
}
