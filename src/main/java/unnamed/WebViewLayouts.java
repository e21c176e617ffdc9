package unnamed;

/**
 * Layout ids (R.layout) of the web view screen.
 * Each member forwards to the R field that it names.
 */
public final class WebViewLayouts {
    public static final int FRAGMENT_WEB_VIEW = R.layout.fragment_web_view;

    private WebViewLayouts() {
    }
}
