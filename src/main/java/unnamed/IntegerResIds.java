package unnamed;

/**
 * Integer ids (R.integer) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class IntegerResIds {
    public static final int columnCount = R.integer.column_count;

    private IntegerResIds() {
    }
}
