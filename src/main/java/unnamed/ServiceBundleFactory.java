/*
 * Builds a ServiceBundle from ten injected suppliers. Each call to get queries every supplier
 * once, in field order, and casts each result to its service type. It then passes the ten values
 * to the ServiceBundle constructor in that same order. Nothing is cached, so each call yields a
 * new bundle holding whatever the suppliers return at that moment.
 */
package unnamed;

public final class ServiceBundleFactory implements Supplier2 {
    private final DependencySupplier requestServiceProvider;
    private final DependencySupplier loadServiceProvider;
    private final DependencySupplier renderServiceProvider;
    private final DependencySupplier listenerServiceProvider;
    private final DependencySupplier monitorServiceProvider;
    private final DependencySupplier signalServiceProvider;
    private final DependencySupplier eventServiceProvider;
    private final DependencySupplier trackerProvider;
    private final DependencySupplier navigatorProvider;
    private final DependencySupplier handlerProvider;

    /**
     * All ten parameters share the DependencySupplier type and are positional, so swapping two at
     * a call site still compiles but fails with ClassCastException when get runs.
     */
    public ServiceBundleFactory(
            DependencySupplier requestServiceProvider,
            DependencySupplier loadServiceProvider,
            DependencySupplier renderServiceProvider,
            DependencySupplier listenerServiceProvider,
            DependencySupplier monitorServiceProvider,
            DependencySupplier signalServiceProvider,
            DependencySupplier eventServiceProvider,
            DependencySupplier trackerProvider,
            DependencySupplier navigatorProvider,
            DependencySupplier handlerProvider) {
        this.requestServiceProvider = requestServiceProvider;
        this.loadServiceProvider = loadServiceProvider;
        this.renderServiceProvider = renderServiceProvider;
        this.listenerServiceProvider = listenerServiceProvider;
        this.monitorServiceProvider = monitorServiceProvider;
        this.signalServiceProvider = signalServiceProvider;
        this.eventServiceProvider = eventServiceProvider;
        this.trackerProvider = trackerProvider;
        this.navigatorProvider = navigatorProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        // The casts are checked only at run time. A supplier returning another type throws
        // ClassCastException here, before the bundle is built, and the suppliers after it are not
        // queried.
        RequestService requestService = (RequestService) requestServiceProvider.get();
        LoadService loadService = (LoadService) loadServiceProvider.get();
        RenderService renderService = (RenderService) renderServiceProvider.get();
        ListenerService listenerService = (ListenerService) listenerServiceProvider.get();
        MonitorService monitorService = (MonitorService) monitorServiceProvider.get();
        SignalService signalService = (SignalService) signalServiceProvider.get();
        EventService eventService = (EventService) eventServiceProvider.get();
        Tracker2 trackerValue = (Tracker2) trackerProvider.get();
        Navigator2 navigatorValue = (Navigator2) navigatorProvider.get();
        Handler3 handlerValue = (Handler3) handlerProvider.get();

        return new ServiceBundle(requestService, loadService, renderService, listenerService, monitorService, signalService, eventService, trackerValue, navigatorValue, handlerValue);
    }
}
