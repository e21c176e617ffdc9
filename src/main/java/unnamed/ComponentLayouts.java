package unnamed;

/**
 * Layout ids (R.layout) of the small components.
 * Each member forwards to the R field that it names.
 */
public final class ComponentLayouts {
    public static final int ephemeral_badge = R.layout.ephemeral_badge;

    private ComponentLayouts() {
    }
}
