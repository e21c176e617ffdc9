/*
 * Video-specific entity data: the availability window, start and end times and duration, stored in
 * seconds and exposed in milliseconds. It also holds related ids, watch progress, a rating id and
 * asset rights.
 */
package tv.molotov.model.business;

import tv.molotov.model.right.AssetRights;

import com.google.gson.annotations.SerializedName;

public class VideoData extends Entity {

    /**
     * Marks an unknown start, end or duration. The Ms getters multiply it too, so they return
     * -1000 rather than -1.
     */
    private static final int INFINITE = -1;
    @SerializedName("available_until")
    private long availableUntil;
    @SerializedName("available_from")
    private long availableFrom;
    @SerializedName("start_at")
    private long startAt;
    @SerializedName("end_at")
    private long endAt;
    @SerializedName("preview_url")
    public String previewUrl;
    private long duration;
    @SerializedName("asset_rights")
    private AssetRights assetRights;

    @SerializedName("channel_id")
    public String channelId;

    @SerializedName("season_id")
    public String seasonId;

    @SerializedName("episode_id")
    public String episodeId;

    @SerializedName("program_id")
    public String programId;
    @SerializedName("watch_progress")
    public long watchProgressSeconds;

    @SerializedName("rating_id")
    public String ratingId;

    public VideoData(String type, String id) {
        super(type, id);
        // This constructor marks all three times as INFINITE, which getDuration returns as -1.
        this.startAt = INFINITE;
        this.endAt = INFINITE;
        this.duration = INFINITE;
    }

    public VideoData(String type, String id, long startAt, long endAt) {
        super(type, id);
        this.startAt = startAt;
        this.endAt = endAt;
        // Duration is derived from the two times. For example, start 1000 and end 4600 give 3600
        // seconds, and getDurationMs returns 3600000.
        this.duration = endAt - startAt;
    }

    public long getStartAtMs() {
        return startAt * 1000;
    }

    public long getEndAtMs() {
        return endAt * 1000;
    }

    public long getDurationMs() {
        return duration * 1000;
    }

    public long getDuration() {
        return duration;
    }

    public AssetRights getAssetRights() {
        // Creates an empty AssetRights on first access and stores it. Callers therefore never get
        // null, and later calls return the same instance.
        if (this.assetRights == null) {
            this.assetRights = new AssetRights();
        }
        return this.assetRights;
    }

    public long getAvailableFromMs() {
        // No constructor sets the availability fields, so they stay 0 unless deserialization fills
        // them, and then read as 0 ms.
        return availableFrom * 1000;
    }

    public long getAvailableUntilMs() {
        return availableUntil * 1000;
    }
}
