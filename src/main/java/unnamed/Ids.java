package unnamed;

/**
 * View ids (R.id) that the screens and bindings look up.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Ids {
    private Ids() {
    }

    public static final int container = R.id.container;
    public static final int content_container = R.id.content_container;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
}
