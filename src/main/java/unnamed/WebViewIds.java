package unnamed;

/** View ids (R.id) of the web view screen. */
public final class WebViewIds {
    private WebViewIds() {
    }

    public static final int TOOLBAR = R.id.toolbar;
}
