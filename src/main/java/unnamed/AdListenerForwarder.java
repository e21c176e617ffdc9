/*
 * Forwards ad lifecycle callbacks received through AdCallbackStub to an optional AdEventListener,
 * one callback per event. Each callback checks for a null listener first, so a forwarder built
 * with null drops every event.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class AdListenerForwarder extends AdCallbackStub {
    @Nullable
    private final AdEventListener listener;

    public AdListenerForwarder(@Nullable AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        if (this.listener != null) {
            this.listener.onAdOpened();
        }
    }

    @Override
    public final void onAdFailedToShow(com.google.android.gms.ads.internal.client.zze adError) {
        if (this.listener != null) {
            // The listener gets the result of adError.C(), not the incoming object itself; if a
            // listener is set, adError must be non-null or this call throws.
            this.listener.onAdFailedToShow(adError.C());
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    @Override
    public final void onAdClicked() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }
}
