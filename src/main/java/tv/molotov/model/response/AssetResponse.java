package tv.molotov.model.response;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import tv.molotov.model.action.Action;
import tv.molotov.model.container.TooltipNetworkModel;
import tv.molotov.model.player.AssetConfig;
import tv.molotov.model.player.DrmHolder;
import tv.molotov.model.player.PlayerActions;
import tv.molotov.model.player.StreamData;
import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.player.TrackingConfig;
import tv.molotov.model.player.VideoTrackerConfig;

/**
 * What the server gives to play or download an asset: the overlay (the content and its video),
 * the stream, the playback config and rights override, DRM, tracking, the video session tracker
 * settings, the player's actions, and the actions to run on download events ("on_success", "on_failed").
 */
public class AssetResponse {
    public String type;
    public PlayerOverlay overlay;
    public StreamData stream;
    public AssetConfig config;
    public TrackingConfig tracking;
    public DrmHolder drm;
    @SerializedName("ignore_rights")
    public boolean ignoreRights;
    @SerializedName("offline_id")
    public String offlineId;
    public Map<String, String> metadata;
    public Map<String, Action> events;
    public List<TooltipNetworkModel> tooltips;
    @SerializedName("video_tracker")
    public VideoTrackerConfig videoTrackerConfig;
    /** What the player offers beside the asset: the next episode to watch. */
    @SerializedName("player_actions")
    public PlayerActions playerActions;
    /** The ad response that the midrolls' player takes; none unless the answer carries it. */
    public tv.molotov.model.player.ad.EgenyResponse ads;

    /** A picture shown over the player for a while (ms) before the stream plays. */
    public static class Splash {
        public String url;
        public long duration;
    }
}
