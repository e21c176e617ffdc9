package unnamed;

/**
 * Layout ids (R.layout) of the channel page.
 * Each member forwards to the R field that it names.
 */
public final class ChannelLayouts {
    public static final int FRAGMENT_CHANNEL_DETAILS = R.layout.fragment_channel_details;
    public static final int fragment_channel_details = R.layout.fragment_channel_details;

    private ChannelLayouts() {
    }
}
