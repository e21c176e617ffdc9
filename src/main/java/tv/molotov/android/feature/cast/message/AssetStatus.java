/*
 * Status message that adds the playing asset's overlay, the next episode to watch and the ad
 * configuration to the inherited status string.
 */
package tv.molotov.android.feature.cast.message;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.player.WatchNextEpisode;
import tv.molotov.model.player.ad.AdConfig;

import com.google.gson.annotations.SerializedName;

public class AssetStatus extends StatusMessage {
    public PlayerOverlay overlay;

    @SerializedName("watch_next_episode")
    public WatchNextEpisode watchNextEpisode;

    public AdConfig advertising;

    /**
     * Leaves watchNextEpisode and advertising null.
     */
    public AssetStatus(PlayerOverlay overlay, String status) {
        this.overlay = overlay;
        this.status = status;
    }
}
