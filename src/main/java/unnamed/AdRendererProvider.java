/*
 * Builds a ProviderPair that holds a new AdRendererConfig and RendererDefaults.DEFAULT. Each
 * provide call pulls the context, version info, settings and state from four injected suppliers
 * again.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.a9;

public final class AdRendererProvider implements ComponentSupplier {

    private final AdRendererModule factory;
    private final DependencySupplier contextSupplier;
    private final DependencySupplier versionSupplier;
    private final DependencySupplier settingsSupplier;
    private final DependencySupplier stateSupplier;

    public AdRendererProvider(AdRendererModule factory, DependencySupplier contextSupplier, DependencySupplier versionSupplier, DependencySupplier settingsSupplier, DependencySupplier stateSupplier) {
        this.factory = factory;
        this.contextSupplier = contextSupplier;
        this.versionSupplier = versionSupplier;
        this.settingsSupplier = settingsSupplier;
        this.stateSupplier = stateSupplier;
    }

    @Override
    public final Object provide() {
        final Context context = (Context) contextSupplier.supply();
        // Only the context goes through supply(). The other three suppliers are cast to concrete
        // types and their own methods are called, so passing any other DependencySupplier
        // implementation for them throws ClassCastException here.
        final VersionInfoParcel versionInfoParcel = ((a9) versionSupplier).a();
        final RendererSettings settings = ((SettingsModule) settingsSupplier).provideSettings();
        final RendererState state = ((StateModule) stateSupplier).provideState();
        return new ProviderPair(new AdRendererConfig(context, versionInfoParcel, settings, state), RendererDefaults.DEFAULT);
    }
}
