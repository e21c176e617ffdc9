package tv.molotov.model.cast;

import tv.molotov.model.cast.request.CastTrackingContext;

import unnamed.JsonName;

/**
 * Custom data sent at first when casting.
 */
public class CastCustomData {

    // version of the custom data format
    public int version;
    /**
     * The JSON keys here are snake_case. Renaming a Java field does not change the key.
     */
    @JsonName("molotov_agent")
    public String molotovAgent;
    @JsonName("cast_agent")
    public CastAgent castAgent;
    @JsonName("refresh_token")
    public String refreshToken;
    // enable ads processing
    @JsonName("play_ads")
    public boolean playAds;
    // last playback position
    public String position;
    @JsonName("tracking_context")
    public CastTrackingContext trackingContext;
    // asset information when loading a full asset
    @JsonName("asset_data")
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
