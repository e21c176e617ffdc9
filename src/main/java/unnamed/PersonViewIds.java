package unnamed;

/**
 * View ids (R.id) of the person page (person/), read by its binding.
 * Each member forwards to the R field that it names.
 */
public final class PersonViewIds {
    private PersonViewIds() {
    }

    public static final int toolbar = R.id.toolbar;
}
