/*
 * Builds an AdInfoBinder from three injected suppliers, reading all of them again on every get
 * call.
 */
package unnamed;

/** @noinspection rawtypes*/
public final class SessionDataFactory implements Supplier2 {
    private final DependencySupplier dataSupplier;
    private final DependencySupplier sessionSupplier;
    private final DependencySupplier configSupplier;

    /**
     * The argument order is session, data, config, which differs from the field order.
     */
    public SessionDataFactory(DependencySupplier sessionSupplier, DependencySupplier dataSupplier, DependencySupplier configSupplier) {
        this.sessionSupplier = sessionSupplier;
        this.dataSupplier = dataSupplier;
        this.configSupplier = configSupplier;
    }

    @Override
    public final Object get() {
        // The session and config suppliers must be a StringProvider and a PayloadProvider, and the
        // data supplier must yield a SessionData, or get throws ClassCastException.
        String session = ((StringProvider) sessionSupplier).provide();
        SessionData data = (SessionData) dataSupplier.get();
        Payload config = ((PayloadProvider) configSupplier).provide();
        return new AdInfoBinder(session, data, config);
    }
}
