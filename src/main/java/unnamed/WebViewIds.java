package unnamed;

/**
 * View ids (R.id) of the web view screen.
 * Each member forwards to the R field that it names.
 */
public final class WebViewIds {
    public static final int TOOLBAR = R.id.toolbar;

    private WebViewIds() {
    }
}
