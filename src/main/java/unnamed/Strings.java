package unnamed;

/**
 * String ids (R.string) of the download, offline and dialog screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Strings {
    public static final int defaultTitle = R.string.default_channel_title;

    private Strings() {
    }

    public static final int devices_title = R.string.devices_title;
    public static final int devices_subtitle = R.string.devices_subtitle;
}
