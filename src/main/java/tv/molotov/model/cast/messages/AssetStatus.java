package tv.molotov.model.cast.messages;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.player.WatchNextEpisode;
import tv.molotov.model.player.ad.AdConfig;

import com.google.gson.annotations.SerializedName;

/**
 * Asset status message received from the cast receiver.
 */
public class AssetStatus extends StatusMessage {

    // the watch next episode data
    @SerializedName("watch_next_episode")
    public WatchNextEpisode watchNextEpisode;

    /**
     * These fields have no SerializedName, so their keys match the field names.
     */
    public PlayerOverlay overlay;

    public AdConfig advertising;
}
