package unnamed;

/**
 * Layout ids (R.layout) of the catalog screen.
 * Each member forwards to the R field that it names.
 */
public final class CatalogLayouts {
    public static final int fragment_catalog = R.layout.fragment_catalog;

    private CatalogLayouts() {
    }
}
