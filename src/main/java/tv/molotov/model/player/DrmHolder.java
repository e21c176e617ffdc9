/*
 * DRM license data parsed by Gson: provider, scheme, token, license URL, session, user and asset
 * ids, durations and expiry times. Type holds the DRM type names as strings.
 */
package tv.molotov.model.player;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class DrmHolder {
    public String provider;
    public String merchant;
    public String scheme;
    public String token;
    @SerializedName("license_url") public String licenseUrl;
    @SerializedName("session_id") public String sessionId;
    @SerializedName("user_id") public String userId;
    @SerializedName("asset_id") public String assetId;
    @SerializedName("storage_duration") @Nullable public long storageDuration;
    @SerializedName("playback_duration") @Nullable public long playBackDuration;
    /**
     * Stored in seconds and private, so reads go through getExpiresAtMillis, which multiplies by
     * 1000; 3600 gives 3600000.
     */
    @SerializedName("expires_at") private long expiresAt;
    @SerializedName("play_expires_at") public long playExpiresAt;

    public long getExpiresAtMillis() {
        return expiresAt * 1000;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public static class Type {
        public static final String FAIR_PLAY = "fair_play";
        public static final String WIDEVINE = "widevine";
        public static final String PLAY_READY = "play_ready";
        public static final String NONE = "none";
    }
}
