package unnamed;

/**
 * Drawable ids (R.drawable) of the image placeholders.
 * Each member forwards to the R field that it names.
 */
public final class PlaceholderRes {
    public static final int PLACEHOLDER_ARTWORK = R.drawable.image_placeholder;

    private PlaceholderRes() {
    }
}
