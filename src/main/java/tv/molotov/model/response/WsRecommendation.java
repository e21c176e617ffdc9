package tv.molotov.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A program recommended on the TV launcher. Times are in seconds; internalId is the program's id
 * in the TV provider once it is published there.
 */
public class WsRecommendation {
    public String id;
    public transient Long internalId;
    public String title;
    public String description;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("preview_url")
    public String previewUrl;
    public String deeplink;
    @SerializedName("delete_url")
    public String deleteUrl;
    @SerializedName("is_mono_episode")
    public Boolean isMonoEpisode;
    @SerializedName("episode_title")
    public String episodeTitle;
    @SerializedName("episode_number")
    public Integer episodeNumber;
    @SerializedName("season_number")
    public Integer seasonNumber;
    public Long duration;
    @SerializedName("last_playback_position")
    public long lastPlaybackPosition;
    @SerializedName("last_watch_date")
    public long lastWatchDate;
}
