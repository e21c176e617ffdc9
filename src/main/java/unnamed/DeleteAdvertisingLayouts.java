package unnamed;

/**
 * Layout ids (R.layout) of the ad removal screen.
 * Each member forwards to the R field that it names.
 */
public final class DeleteAdvertisingLayouts {
    public static final int fragmentDeleteAdvertising = R.layout.fragment_delete_advertising;
    public static final int layoutMainToolbar = R.layout.layout_main_toolbar;

    private DeleteAdvertisingLayouts() {
    }
}
