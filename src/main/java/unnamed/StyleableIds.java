package unnamed;

/**
 * Styleable attribute ids (R.styleable) of the custom layouts.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class StyleableIds {
    private StyleableIds() {
    }
}
