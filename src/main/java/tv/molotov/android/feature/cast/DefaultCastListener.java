/*
 * Abstract adapter that gives the CastListener callbacks empty bodies, so a subclass overrides
 * only the events it cares about. Being abstract, it does not implement every interface method:
 * onCastConnected has no body here, so each concrete subclass must still supply it.
 */
package tv.molotov.android.feature.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.android.feature.cast.message.AdsAssetStatus;
import tv.molotov.android.feature.cast.message.AssetStatus;
import tv.molotov.android.feature.cast.message.PlayingStatus;
import tv.molotov.android.feature.cast.message.SeekStatus;
import tv.molotov.android.feature.cast.message.TrackStatus;
import tv.molotov.android.feature.cast.model.CastOverlayType;
import tv.molotov.android.feature.cast.model.WatchNextPosition;

import com.google.android.gms.cast.framework.CastSession;

public abstract class DefaultCastListener implements CastListener {

    @Override
    public void onLoad() {
    }

    @Override
    public void onCastDisconnected(CastSession session, int reason) {
    }

    @Override
    public void initMessage() {

    }

    @Override
    public void tracksMessage(@NonNull TrackStatus message) {
    }

    /**
     * The countdown value is in seconds, as passed on from the watch-next countdown message.
     */
    @Override
    public void watchNextMessageCountDown(int countDownInSeconds) {
    }

    @Override
    public void assetMessage(@NonNull AssetStatus message) {
    }

    @Override
    public void adsAssetMessage(@NonNull AdsAssetStatus message) {
    }

    /**
     * Ignoring this leaves the seek bar state to whatever the subclass does elsewhere.
     */
    @Override
    public void enableSeekBar(boolean isEnabled) {
    }

    @Override
    public void onPlay(@NonNull PlayingStatus status) {
    }

    @Override
    public void onPaused(@NonNull PlayingStatus status) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void seekMessage(@NonNull SeekStatus status) {
    }

    @Override
    public void watchNextAssetMessage(@NonNull WatchNextPosition watchNextPosition) {
    }

    /**
     * Payload may be null; a subclass overriding this must handle that case.
     */
    @Override
    public void switchOverlayMessage(@NonNull CastOverlayType type, @Nullable String payload) {
    }
}
