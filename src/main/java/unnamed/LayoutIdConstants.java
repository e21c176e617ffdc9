package unnamed;

/**
 * Layout ids (R.layout) of my channel (mychannel/core), under the names its bindings read.
 * Each member forwards to the R field that it names.
 */
public final class LayoutIdConstants {
    private LayoutIdConstants() {
    }

    public static final int fragment_my_channel = R.layout.fragment_my_channel;
    public static final int fragment_my_channel_filter = R.layout.fragment_my_channel_filter;
    public static final int layoutMyChannelToolbar = R.layout.layout_my_channel_toolbar;
    public static final int layout_my_channel_toolbar = R.layout.layout_my_channel_toolbar;
}
