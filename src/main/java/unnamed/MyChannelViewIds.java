package unnamed;

/**
 * View ids (R.id) of my channel's screens, read by their bindings.
 * Each member forwards to the R field that it names.
 */
public final class MyChannelViewIds {
    private MyChannelViewIds() {
    }

    public static final int container = R.id.container;
    public static final int labelView = R.id.labelView;
}
