package unnamed;

/**
 * Layout ids (R.layout) of the payment selector and settings screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class LayoutResources {
    public static final int FRAGMENT_PAYMENT_SELECTOR = R.layout.fragment_payment_selector;
    public static final int activity_search = R.layout.activity_search;
    public static final int activity_devices = R.layout.activity_devices_mobile;
    public static final int activity_download_settings = R.layout.activity_download_settings;
    private LayoutResources() {
    }
}
