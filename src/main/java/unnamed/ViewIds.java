package unnamed;

/**
 * View ids (R.id) that the screens look up.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int container = R.id.container;
    public static final int content_container = R.id.content_container;
    public static final int content_frame = R.id.content_frame;
    public static final int recycler_view = R.id.recycler_view;
    public static final int scrollView = R.id.scrollView;
    public static final int spacer = R.id.spacer;
    public static final int toolbar = R.id.toolbar;
}
