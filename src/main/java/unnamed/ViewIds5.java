package unnamed;

/**
 * View ids (R.id) that the phone home's binding looks up.
 * Each member forwards to the R field that it names.
 */
public final class ViewIds5 {
    public static final int snowfall = R.id.snowfall;

    private ViewIds5() {
    }
}
