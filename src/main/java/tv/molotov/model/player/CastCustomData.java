package tv.molotov.model.player;

import tv.molotov.model.response.AssetResponse;

/**
 * Contains custom data to send to the cast receiver
 */
public class CastCustomData {

    private int version;
    private AssetResponse asset;

    /**
     * Stored with the asset in the custom data; no getter returns it.
     */
    public void setReceiverVersion(int version) {
        this.version = version;
    }

    public void setAsset(AssetResponse asset) {
        this.asset = asset;
    }

    public AssetResponse getAsset() {
        return asset;
    }
}
