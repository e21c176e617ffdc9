package tv.molotov.model.cast;

import tv.molotov.model.cast.request.CastTrackingContext;

import com.google.gson.annotations.SerializedName;

/**
 * Custom data sent at first when casting.
 */
public class CastCustomData {

    // version of the custom data format
    public int version;
    /**
     * The JSON keys here are snake_case. Renaming a Java field does not change the key.
     */
    @SerializedName("molotov_agent")
    public String molotovAgent;
    @SerializedName("cast_agent")
    public CastAgent castAgent;
    @SerializedName("refresh_token")
    public String refreshToken;
    // enable ads processing
    @SerializedName("play_ads")
    public boolean playAds;
    // last playback position
    public String position;
    @SerializedName("tracking_context")
    public CastTrackingContext trackingContext;
    // asset information when loading a full asset
    @SerializedName("asset_data")
    public AssetData assetData;

    /**
     * Only used when loading a full asset; it holds just the asset URL.
     */
    public static class AssetData {

        // url to load the asset
        public String url;

        public AssetData(String url) {
            this.url = url;
        }
    }
}
