package tv.molotov.android.feature.cast.model;

import tv.molotov.android.feature.cast.request.CastTrackingContext;
import tv.molotov.model.cast.CastAgent;

import unnamed.JsonName;

/**
 * snake_case keys map to fields via JsonName; version and position keep their own names.
 */
public class CastCustomData {

    public int version;

    @JsonName("play_ads")
    public boolean playAds;

    public String position;

    @JsonName("cast_connect")
    public CastConnectParameters castConnectParameters;

    @JsonName("refresh_token")
    public String refreshToken;

    @JsonName("cast_agent")
    public CastAgent castAgent;

    @JsonName("molotov_agent")
    public String molotovAgent;

    @JsonName("asset_data")
    public AssetData assetData;

    @JsonName("tracking_context")
    public CastTrackingContext trackingContext;

    /**
     * Wraps a single url so that it appears as an object under asset_data.
     */
    public static class AssetData {
        public String url;

        public AssetData(String url) {
            this.url = url;
        }
    }
}
