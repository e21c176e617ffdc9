/*
 * Callbacks a screen implements to follow a cast session: connection and disconnection, remote
 * playback state, and parsed receiver messages for assets, ads, seeking, tracks, overlays and
 * watch-next. CastManager relays each event to every registered listener.
 */
package tv.molotov.android.cast;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.CastSession;

import tv.molotov.model.cast.messages.AdsAssetStatus;
import tv.molotov.model.cast.messages.AssetStatus;
import tv.molotov.model.cast.messages.SeekStatus;
import tv.molotov.model.cast.messages.TrackStatus;
import tv.molotov.model.cast.messages.WatchNextPostion;

@SuppressWarnings("unused")
public interface CastListener {

    void adsAssetMessage(@NonNull AdsAssetStatus adsAssetStatus);

    void assetMessage(@NonNull AssetStatus assetStatus);

    void initMessage();

    void onCastConnected(CastSession session, boolean resumed);

    /**
     * reason is the SDK code from the session-ended, start-failed or resume-failed callback that
     * triggered the call.
     */
    void onCastDisconnected(CastSession session, int reason);

    void onError();

    void onFinished();

    void onLoad();

    void onPaused();

    void onPlay();

    void seekMessage(@NonNull SeekStatus seekStatus);

    void switchOverlayMessage(@NonNull CastOverlayType overlayMessage);

    void tracksMessage(@NonNull TrackStatus trackStatus);

    void watchNextAssetMessage(@NonNull WatchNextPostion watchNextPostion);

    void watchNextMessageCountDown(int interval);
}
