/*
 * Hands out the shared DefaultMarker4 instance as the Marker4 factory.
 */
package unnamed;

public final class MessageFactories{
    private static final Marker3 DEFAULT_FACTORY = new DefaultMarker3();

    public static Marker4 getFactory()
    {
        return DefaultMarker4.INSTANCE;
    }
}
