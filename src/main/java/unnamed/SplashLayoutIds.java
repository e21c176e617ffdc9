package unnamed;

/**
 * Layout ids (R.layout) of the splash screen's data-binding layout.
 * Each member forwards to the R field that it names.
 */
public final class SplashLayoutIds {
    private SplashLayoutIds() {
    }

    public static final int activitySplashRefacto = R.layout.activity_splash_refacto;
}
