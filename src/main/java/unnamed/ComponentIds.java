package unnamed;

/**
 * View ids (R.id) of the small components.
 * Each member forwards to the R field that it names.
 */
public final class ComponentIds {
    public static final int ephemeral_badge_text = R.id.ephemeral_badge_text;

    private ComponentIds() {
    }
}
