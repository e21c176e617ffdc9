package unnamed;

/**
 * Plural string ids (R.plurals) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Plurals {
    private Plurals() {
    }
}
