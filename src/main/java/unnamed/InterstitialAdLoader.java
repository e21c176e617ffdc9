/*
 * Starts an interstitial ad load by checking the ad unit ID and building a request config and an
 * ad component from the caller's request. It then wires the request handler, the optional signals
 * provider and the current event listener onto that component. Finally it starts an asynchronous
 * load whose outcome goes to InterstitialLoadCallback on the executor. The pendingLoad future
 * blocks overlapping loads, and the static accessors let the callback read private fields and
 * clear pendingLoad when it is finished.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.t8;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class InterstitialAdLoader implements AdLoader {
    private final Context context;
    private final Executor executor;
    private final ConfigStore configStore;
    private final SignalsProvider2 signalsProvider;
    private final AdRequestHandler requestHandler;
    private final t8 adFactory;
    private final AdRequestBuilder requestBuilder;

    /**
     * Future of the load in flight; while it is non-null and not done, isLoading is true and
     * loadAd returns false.
     */
    private PendingLoad pendingLoad;
    /**
     * Read into a new AdEventModule at loadAd time, so reassigning it afterwards does not affect a
     * load that has already started.
     */
    private @Nullable AdEventListener listener;

    public InterstitialAdLoader(Context context,
                                Executor executor,
                                t8 adFactory,
                                AdRequestHandler requestHandler,
                                SignalsProvider2 signalsProvider,
                                AdRequestBuilder requestBuilder) {
        this.context = context;
        this.executor = executor;
        this.adFactory = adFactory;
        this.requestHandler = requestHandler;
        this.requestBuilder = requestBuilder;
        this.signalsProvider = signalsProvider;
        this.configStore = adFactory.D();
    }

    @Override
    public final boolean loadAd(zzl adRequest, String adUnitId, AdRequestInfo requestInfoWrapper, Listener loadListener) {
        // A null ad unit ID fails at once: the failure built by AdErrors.create(6, null, null) is
        // posted to requestHandler on the executor rather than delivered inline, and false tells
        // the caller that nothing started.
        if (adUnitId == null) {
            AndroidLogger.error("Ad unit ID should not be null for interstitial ad.");
            executor.execute(() -> requestHandler.onAdFailedToLoad(AdErrors.create(6, null, null)));
            return false;
        }

        // Only one load may run at a time; a call made while pendingLoad is unfinished is rejected
        // without notifying any listener.
        if (isLoading()) {
            return false;
        }

        // Requires both the flag and adRequest.f to be true; the flag value is unboxed from
        // Boolean, so a null value would throw.
        if ((Boolean) FlagRegistry.getInstance().get(AdFlags.requestFlagPropagation) && adRequest.f) {
            adFactory.q().p(true);
        }

        // Unchecked downcast: callers must pass an InterstitialRequestInfo, or a
        // ClassCastException is thrown.
        InterstitialRequestInfo requestInfo = (InterstitialRequestInfo) requestInfoWrapper;
        zzq adSize = requestInfo.adSize;

        // The timing extras pair the public-API-call key with adRequest.z and the dynamite-enter
        // key with the current clock time.
        Bundle extras = Bundles.of(
                new Pair<>(TimingEvent.PUBLIC_API_CALL.key(), adRequest.z),
                new Pair<>(TimingEvent.DYNAMITE_ENTER.key(), AdServices.getClock().currentTimeMillis())
        );
        // The builder is a field that every call mutates, so all four setters must run before
        // build() for this request's values to be used.
        AdRequestBuilder requestBuilder = this.requestBuilder;

        requestBuilder.setAdUnitId(adUnitId);
        requestBuilder.setAdSize(adSize);
        requestBuilder.setRequest(adRequest);
        requestBuilder.setExtras(extras);

        Context context = this.context;
        AdRequestConfig vffRequest = requestBuilder.build();
        RequestData requestData = RequestDataFactory.from(vffRequest);
        // The resolver is only handed to InterstitialLoadCallback, which receives it when the load
        // settles.
        ConfigResolver configResolver = ConfigResolvers.create(context, requestData, AdFormatType.FORMAT_INTERSTITIAL, adRequest);

        AdComponent adBuilder;

        // With reducedListeners on, requestHandler gets only load-failure and loaded events and
        // signalsProvider is not registered. Otherwise both get click, impression and opened
        // events, and requestHandler also gets closed, app-event, left-application and video
        // events.
        if ((Boolean) FlagRegistry.getInstance().get(AdFlags.reducedListeners)) {
            AdComponentBuilder builder = adFactory.l();
            RequestModuleBuilder adBuilder1 = new RequestModuleBuilder();
            adBuilder1.setContext(this.context);
            adBuilder1.setRequest(vffRequest);
            builder.setRequestModule(adBuilder1.build());

            ListenerRegistry view = new ListenerRegistry();
            AdRequestHandler handler = requestHandler;

            view.addLoadFailureListener(handler, executor);
            view.addLoadedListener(handler, executor);
            builder.setListenerModule(view.build());

            AdEventModule adListener = new AdEventModule(listener);
            builder.setEventModule(adListener);

            adBuilder = builder.build();
        } else {
            // signalsProvider may be null; in that case only requestHandler is registered on the
            // proxy.
            ListenerRegistry proxy = new ListenerRegistry();
            SignalsProvider2 provider = signalsProvider;
            if (provider != null) {
                proxy.addClickListener(provider, executor);
                proxy.addImpressionListener(provider, executor);
                proxy.addOpenedListener(provider, executor);
            }

            AdComponentBuilder builder = adFactory.l();
            RequestModuleBuilder adBuilder1 = new RequestModuleBuilder();
            adBuilder1.setContext(this.context);
            adBuilder1.setRequest(vffRequest);
            builder.setRequestModule(adBuilder1.build());

            // Register request handlers
            proxy.addLoadFailureListener(requestHandler, executor);
            proxy.addClickListener(requestHandler, executor);
            proxy.addImpressionListener(requestHandler, executor);
            proxy.addOpenedListener(requestHandler, executor);
            proxy.addClosedListener(requestHandler, executor);
            proxy.addAppEventListener(requestHandler, executor);
            proxy.addLoadedListener(requestHandler, executor);
            proxy.addLeftApplicationListener(requestHandler, executor);
            proxy.addVideoListener(requestHandler, executor);

            builder.setListenerModule(proxy.build());

            // Register ad listener
            AdEventModule adListener = new AdEventModule(listener);
            builder.setEventModule(adListener);

            adBuilder = builder.build();
        }

        // Stays null unless the trace switch is on, in which case the callback is given null.
        LoadTrace zkfBuilder = null;

        if ((Boolean) AdSwitches.traceSwitch.get()) {
            zkfBuilder = adBuilder.createTrace();
            zkfBuilder.setFormat(AdFormatType.FORMAT_INTERSTITIAL);
            zkfBuilder.addRequestInfo(adRequest.p);
            zkfBuilder.addRequestDetail(adRequest.m);
        }
        ConsentHolder consentHolder = adBuilder.consentHolder();
        // The future is stored before the callback is attached, so isLoading reports true from
        // here until the load completes or clearPendingLoad nulls it.
        pendingLoad = consentHolder.startLoad(consentHolder.createRequest());
        // The callback runs on the executor and holds this loader, which lets it use the static
        // accessors below.
        Futures.addCallback(pendingLoad, new InterstitialLoadCallback(this, loadListener, zkfBuilder, configResolver, adBuilder), executor);
        return true;
    }



    /**
     * Takes effect for the next loadAd call; null is accepted and is passed to AdEventModule as it
     * is.
     */
    public final void setListener(@Nullable AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public final boolean isLoading() {
        // The field is read once into a local, so the null check and isDone both see the same
        // future.
        Future load = this.pendingLoad;
        return load != null && !load.isDone();
    }

    // Accessors for private members
    static AdRequestHandler getRequestHandler(InterstitialAdLoader obj) {
        return obj.requestHandler;
    }

    static SignalsProvider2 getSignalsProvider(InterstitialAdLoader obj) {
        return obj.signalsProvider;
    }

    static ConfigStore getConfigStore(InterstitialAdLoader obj) {
        return obj.configStore;
    }

    static Executor getExecutor(InterstitialAdLoader obj) {
        return obj.executor;
    }

    /**
     * Sets pendingLoad to null, so isLoading becomes false and loadAd will accept a new request.
     */
    static void clearPendingLoad(InterstitialAdLoader obj, PendingLoad load) {
        obj.pendingLoad = null;
    }
}
