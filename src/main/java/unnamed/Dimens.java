package unnamed;

/**
 * Dimension ids (R.dimen) of the screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Dimens {
    private Dimens() {
    }
}
