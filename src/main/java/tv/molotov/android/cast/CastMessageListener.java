/*
 * Receives receiver messages after CastMessageReceiverCallback has parsed them by status, with one
 * method per handled status. CastManager implements it and relays each event to its CastListener
 * set.
 */
package tv.molotov.android.cast;

import tv.molotov.model.cast.messages.AdsAssetStatus;
import tv.molotov.model.cast.messages.AssetStatus;
import tv.molotov.model.cast.messages.SeekStatus;
import tv.molotov.model.cast.messages.TrackStatus;
import tv.molotov.model.cast.messages.WatchNextPostion;

@SuppressWarnings("unused")
public interface CastMessageListener {

    void adsAssetMessage(AdsAssetStatus adsAssetStatus);

    void assetMessage(AssetStatus assetStatus);

    void initMessage();

    void onError();

    void seekMessage(SeekStatus seekMessage);

    /**
     * overlay has already been mapped from the message's content string, and unknown values become
     * PROGRAM.
     */
    void switchOverlay(CastOverlayType overlay);

    void tracksMessage(TrackStatus tracksMessage);

    void watchNextAssetMessage(WatchNextPostion watchNextPostion);

    void watchNextMessageCountDown(int interval);
}
