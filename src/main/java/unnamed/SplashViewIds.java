package unnamed;

/**
 * View ids (R.id) of the splash layout (activity_splash_refacto), read by its binding.
 * Each member forwards to the R field that it names.
 */
public final class SplashViewIds {
    private SplashViewIds() {
    }

    public static final int textViewId = R.id.textViewId;
}
