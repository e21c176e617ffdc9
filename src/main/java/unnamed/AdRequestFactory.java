/*
 * Builds an AdRequestConfig from five injected providers on each get or provide call. Context,
 * params, time service, image loader and location source go to its constructor in that order.
 */
package unnamed;

public final class AdRequestFactory implements Supplier2 {
    private final qsg contextProvider;
    private final qsg paramsProvider;
    private final qsg timeServiceProvider;
    private final qsg imageLoaderProvider;
    private final qsg locationSourceProvider;

    public AdRequestFactory(qsg contextProvider, qsg paramsProvider, qsg timeServiceProvider, qsg imageLoaderProvider, qsg locationSourceProvider) {
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.locationSourceProvider = locationSourceProvider;
    }

    @Override
    public final AdRequestConfig get() {
        return provide();
    }

    /**
     * Three providers are cast to concrete module classes and read through their typed accessors.
     * The time service and location source come from the generic provide call. A provider of any
     * other class makes its cast throw ClassCastException.
     */
    public final AdRequestConfig provide() {
        AdContext context = ((AdContextModule) this.contextProvider).context();
        String params = ((AdParamsModule) this.paramsProvider).params();
        TimeService timeService = (TimeService) this.timeServiceProvider.provide();
        AdImageLoader imageLoader = ((ImageLoaderModule) this.imageLoaderProvider).imageLoader();
        String locationSource = (String) this.locationSourceProvider.provide();
        return new AdRequestConfig(context, params, timeService, imageLoader, locationSource);
    }
}
