/*
 * Events decoded from receiver messages, implemented by CastManager, which hands itself to
 * CastMessageReceiverCallback. The manager then updates shared cast state and rebroadcasts them to
 * CastListener instances. Unlike CastListener, play and pause arrive together as one
 * onPlayingMessage, which the manager splits by the message's playing flag.
 */
package tv.molotov.android.feature.cast;

import androidx.annotation.Nullable;

import tv.molotov.android.feature.cast.message.AdsAssetStatus;
import tv.molotov.android.feature.cast.message.AssetStatus;
import tv.molotov.android.feature.cast.message.PlayingStatus;
import tv.molotov.android.feature.cast.message.SeekStatus;
import tv.molotov.android.feature.cast.message.TrackStatus;
import tv.molotov.android.feature.cast.model.CastOverlayType;
import tv.molotov.android.feature.cast.model.WatchNextPosition;

public interface CastMessageListener {

    void initMessage();

    void assetMessage(AssetStatus status);

    void adsAssetMessage(AdsAssetStatus status);

    void switchOverlay(CastOverlayType type, @Nullable String source);

    void seekMessage(SeekStatus status);

    void tracksMessage(TrackStatus status);

    void watchNextAssetMessage(WatchNextPosition position);

    void watchNextMessageCountDown(int time);

    void enableSeek(boolean enable);

    /**
     * One event for both states; CastManager calls onPlay or onPaused depending on isPlaying.
     */
    void onPlayingMessage(PlayingStatus mediaStateChanged);

    void onFinished();

    void onError();

}
