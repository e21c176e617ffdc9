package unnamed;

/**
 * String ids (R.string) of the settings and devices screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class StringResources {
    public static final int devices_title = R.string.devices_title;
    public static final int settings_saved = R.string.settings_saved;
    private StringResources() {
    }
}
