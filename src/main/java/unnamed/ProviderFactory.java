/*
 * Builds a new ServiceFacade on every get. It pulls one value from each of five providers and
 * passes them to the ServiceFacade constructor in constructor order. create is a static shortcut
 * for the constructor. newInstance builds a facade directly from values the caller already holds,
 * with no providers involved.
 */
package unnamed;

public final class ProviderFactory implements Supplier<ServiceFacade> {
    /**
     * Both endpoint providers share one type, so only their position in the constructor decides
     * which becomes the first endpoint and which the second.
     */
    private final Provider<Endpoint> endpointProvider1;
    private final Provider<Endpoint> endpointProvider2;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<Repository> repositoryProvider;
    private final Provider<Scheduler> schedulerProvider;

    public ProviderFactory(Provider<Endpoint> endpointProvider1, Provider<Endpoint> endpointProvider2, Provider<Dispatcher> dispatcherProvider, Provider<Repository> repositoryProvider, Provider<Scheduler> schedulerProvider) {
        this.endpointProvider1 = endpointProvider1;
        this.endpointProvider2 = endpointProvider2;
        this.dispatcherProvider = dispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static ProviderFactory create(Provider<Endpoint> endpointProvider1, Provider<Endpoint> endpointProvider2, Provider<Dispatcher> dispatcherProvider, Provider<Repository> repositoryProvider, Provider<Scheduler> schedulerProvider) {
        return new ProviderFactory(endpointProvider1, endpointProvider2, dispatcherProvider, repositoryProvider, schedulerProvider);
    }

    public static ServiceFacade newInstance(Endpoint firstEndpoint, Endpoint secondEndpoint, Dispatcher dispatcher, Repository repository, Scheduler scheduler) {
        return new ServiceFacade(firstEndpoint, secondEndpoint, dispatcher, repository, scheduler);
    }

    @Override
    public ServiceFacade get() {
        // The providers are queried again on every call, so each facade receives whatever
        // instances they return at that moment.
        return newInstance(endpointProvider1.get(), endpointProvider2.get(), dispatcherProvider.get(), repositoryProvider.get(), schedulerProvider.get());
    }
}
