/*
 * Exposes a native ad's data and actions by delegation. The content getters read from the Payload:
 * headline, body, images, icon, attribution, media, video control, star rating, extras,
 * advertiser, store and price. Impression, touch, click and destroy calls go to the
 * AdEventHandler. The ad unit id is the only value held directly, and it may be null. Nothing is
 * cached, so each call reads the Payload or handler afresh, and any RemoteException they throw
 * passes to the caller.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

public final class AdInfoBinder extends NativeAdBinderBase {

    private final AdEventHandler listener;
    private final Payload info;
    @Nullable
    private final String adUnitId;

    /**
     * adUnitId may be null and is returned unchanged by getAdUnitId.
     */
    public AdInfoBinder(@Nullable String adUnitId, AdEventHandler listener, Payload info) {
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public final boolean recordImpression(Bundle bundle) throws RemoteException {
        return listener.recordImpression(bundle);
    }

    @Override
    public final void reportTouchEvent(Bundle bundle) throws RemoteException {
        listener.reportTouchEvent(bundle);
    }

    @Override
    public final AttributionInfo getAttributionInfo() throws RemoteException {
        return info.getAttributionInfo();
    }

    @Override
    public final NativeImage getIcon() throws RemoteException {
        return info.getIcon();
    }

    @Override
    public final WrappedObject getMediaWrapper() throws RemoteException {
        return info.getMediaWrapper();
    }

    @Override
    public final VideoControl getVideoControl() throws RemoteException {
        return info.getVideoControl();
    }

    @Override
    public final void performClick(Bundle bundle) throws RemoteException {
        listener.performClick(bundle);
    }

    @Override
    public final String getAdUnitId() throws RemoteException {
        return adUnitId;
    }

    @Override
    public final String getHeadline() throws RemoteException {
        return info.getHeadline();
    }

    @Override
    public final String getBody() throws RemoteException {
        return info.getBody();
    }

    @Override
    public final void destroy() throws RemoteException {
        // Only the event handler is told to destroy; the Payload is not touched.
        listener.destroy();
    }

    @Override
    public final List getImages() throws RemoteException {
        return info.getImages();
    }

    @Override
    public final double zzb() throws RemoteException {
        return info.getStarRating();
    }

    @Override
    public final Bundle zzc() throws RemoteException {
        return info.getExtras();
    }

    /**
     * Wraps the event handler itself with WrappedObjects.wrap instead of a Payload value; this is
     * the only getter that exposes the handler.
     */
    @Override
    public final WrappedObject zzh() throws RemoteException {
        return WrappedObjects.wrap(listener);
    }

    @Override
    public final String zzi() throws RemoteException {
        return info.getAdvertiser();
    }

    @Override
    public final String zzj() throws RemoteException {
        return info.getStore();
    }

    @Override
    public final String zzk() throws RemoteException {
        return info.getPrice();
    }
}
