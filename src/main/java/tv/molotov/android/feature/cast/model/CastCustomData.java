/*
 * Plain holder for a custom data payload that groups version, ad flag, position, connection
 * parameters, refresh token, agent details, asset URL and tracking context, with multi-word fields
 * written under snake_case keys.
 */
package tv.molotov.android.feature.cast.model;

import tv.molotov.android.feature.cast.request.CastTrackingContext;
import tv.molotov.model.cast.CastAgent;

import com.google.gson.annotations.SerializedName;

/**
 * snake_case keys map to fields via SerializedName; version and position keep their own names.
 */
public class CastCustomData {

    public int version;

    @SerializedName("play_ads")
    public boolean playAds;

    public String position;

    @SerializedName("cast_connect")
    public CastConnectParameters castConnectParameters;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("cast_agent")
    public CastAgent castAgent;

    @SerializedName("molotov_agent")
    public String molotovAgent;

    @SerializedName("asset_data")
    public AssetData assetData;

    @SerializedName("tracking_context")
    public CastTrackingContext trackingContext;

    /**
     * Wraps the asset URL so it is written nested under asset_data as an object with a url key.
     */
    public static class AssetData {
        public String url;

        public AssetData(String url) {
            this.url = url;
        }
    }
}
