package unnamed;

/**
 * Plural string ids (R.plurals) of the phone's devices screen.
 * Each member forwards to the R field that it names.
 */
public final class PluralResources {
    public static final int devices_deleted = R.plurals.devices_removed;

    private PluralResources() {
    }
}
