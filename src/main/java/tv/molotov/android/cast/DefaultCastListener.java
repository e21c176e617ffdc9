/*
 * Gives empty bodies to CastListener callbacks so that a listener subclass overrides only the
 * events it cares about. Every method here does nothing, so any message or playback event that a
 * subclass does not override is dropped without effect.
 */
package tv.molotov.android.cast;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.CastSession;

import tv.molotov.model.cast.messages.AdsAssetStatus;
import tv.molotov.model.cast.messages.AssetStatus;
import tv.molotov.model.cast.messages.SeekStatus;
import tv.molotov.model.cast.messages.TrackStatus;
import tv.molotov.model.cast.messages.WatchNextPostion;

/**
 * The class is declared abstract and has no onCastConnected body, so each concrete subclass must
 * supply that callback itself.
 */
public abstract class DefaultCastListener implements CastListener {
    @Override
    public void assetMessage(@NonNull AssetStatus assetStatus) {
    }

    @Override
    public void seekMessage(@NonNull SeekStatus seekStatus) {
    }

    @Override
    public void adsAssetMessage(@NonNull AdsAssetStatus adsAssetStatus) {
    }

    @Override
    public void watchNextAssetMessage(@NonNull WatchNextPostion watchNextAssetStatus) {
    }

    @Override
    public void tracksMessage(@NonNull TrackStatus trackStatus) {
    }

    @Override
    public void switchOverlayMessage(@NonNull CastOverlayType overlayType) {
    }

    @Override
    public void onCastDisconnected(CastSession castSession, int errorCode) {
    }

    @Override
    public void watchNextMessageCountDown(int seconds) {
    }

    @Override
    public void initMessage() {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onError() {
    }
}
