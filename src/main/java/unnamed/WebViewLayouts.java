package unnamed;

/** Layout ids (R.layout) of the web view screen. */
public final class WebViewLayouts {
    private WebViewLayouts() {
    }

    public static final int FRAGMENT_WEB_VIEW = R.layout.fragment_web_view;
}
