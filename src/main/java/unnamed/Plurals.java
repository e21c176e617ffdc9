package unnamed;

/**
 * Plural string ids (R.plurals) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Plurals {
    public static final int devices_removed = R.plurals.devices_removed;
    public static final int delete_devices = R.plurals.delete_devices;
    private Plurals() {
    }
}
