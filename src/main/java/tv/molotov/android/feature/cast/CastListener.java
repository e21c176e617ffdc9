/*
 * Callbacks that components implement to follow a cast session. CastManager fans each event out to
 * every registered listener. It renames some events on the way: enableSeek becomes enableSeekBar
 * and switchOverlay becomes switchOverlayMessage. Session start and resume arrive as
 * onCastConnected, while ending and failed start or resume arrive as onCastDisconnected.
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

public interface CastListener {
    void initMessage();

    void assetMessage(@NonNull AssetStatus assetStatus);

    void adsAssetMessage(@NonNull AdsAssetStatus adsMessage);

    void switchOverlayMessage(@NonNull CastOverlayType type, @Nullable String source);

    void seekMessage(@NonNull SeekStatus seekMessage);

    void tracksMessage(@NonNull TrackStatus message);

    void watchNextAssetMessage(@NonNull WatchNextPosition position);

    void watchNextMessageCountDown(int time);

    void enableSeekBar(boolean isEnabled);

    void onLoad();

    void onPlay(@NonNull PlayingStatus playingMessage);

    void onPaused(@NonNull PlayingStatus playingMessage);

    void onFinished();

    /**
     * Called after a start with wasSuspended false, or after a resume with the flag the framework
     * gave.
     */
    void onCastConnected(CastSession castSession, boolean wasSuspended);

    /**
     * The error is the code given by the session callback that ended the session or failed to
     * start or resume it.
     */
    void onCastDisconnected(CastSession castSession, int error);

    void onError();
}
