package unnamed;

/**
 * Integer ids (R.integer) that the screens read.
 * Each member forwards to the R field that it names.
 */
public final class Integers {
    private Integers() {
    }

    public static final int itemWeight = R.integer.security_type_item_weight;
}
