package unnamed;

/**
 * String ids (R.string) of the home and navigation screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class StringIds {
    private StringIds() {
    }
}
