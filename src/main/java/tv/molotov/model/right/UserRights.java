/*
 * Account-level rights and limits read from snake_case keys. A primitive field whose key is
 * missing keeps false or 0.
 */
package tv.molotov.model.right;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserRights {
    @SerializedName("can_download")
    public boolean canDownload;
    @SerializedName("has_download_feature")
    public boolean hasDownloadFeature;
    @SerializedName("has_paid_channels")
    public boolean hasPaidChannels;
    @SerializedName("max_devices")
    public int maxDevices;
    @SerializedName("video_max_continue_watching")
    public int videoMaxContinueWatching;
    @SerializedName("video_simultaneous_streams")
    public int videoSimultaneousStreams;
    @SerializedName("quota_in_seconds_max")
    public int quotaInSecondsMax;
    /**
     * Gson reads this from can_smart_record, or from can_smart_bookmark when the payload uses that
     * key instead.
     */
    @SerializedName(value = "can_smart_record", alternate = "can_smart_bookmark")
    public boolean canSmartRecord;
    @SerializedName("tv_bundles_subscribed")
    public List<String> tvBundlesSubscribed;
}
