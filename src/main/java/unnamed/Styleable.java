package unnamed;

/**
 * Styleable attribute ids (R.styleable) of the custom views.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Styleable {
    private Styleable() {
    }
}
