package unnamed;

/**
 * Plural string ids (R.plurals) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class PluralStringIds {
    public static final int watch_next_countdown = R.plurals.watch_next_countdown;

    private PluralStringIds() {
    }
}
