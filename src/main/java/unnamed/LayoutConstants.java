package unnamed;

/**
 * Style ids (R.style) and counts of the carousel and grid layouts.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class LayoutConstants {
    private LayoutConstants() {
    }

    public static final int DEFAULT_CAROUSEL_STYLE = R.style.CarouselDefault;
    public static final int DEFAULT_GRID_LANDSCAPE_STYLE = R.style.GridLandscapeDefault;
    public static final int DEFAULT_GRID_STYLE = R.style.GridDefault;
}
