/*
 * Returns the shared Marker4 held in FactoryHolder.instance.
 */
package unnamed;

public final class FactoryAccessor {
    private static final Marker3 defaultFactory = new DefaultFactory();

    public static Marker4 getFactory() {
        return FactoryHolder.instance;
    }
}
