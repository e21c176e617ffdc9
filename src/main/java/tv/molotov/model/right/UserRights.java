package tv.molotov.model.right;

import java.util.List;

import unnamed.JsonName;

/**
 * Account-wide rights and limits read from the user configuration.
 */
public class UserRights {
    @JsonName("can_download")
    public boolean canDownload;
    @JsonName("has_download_feature")
    public boolean hasDownloadFeature;
    @JsonName("has_paid_channels")
    public boolean hasPaidChannels;
    @JsonName("max_devices")
    public int maxDevices;
    @JsonName("video_max_continue_watching")
    public int videoMaxContinueWatching;
    @JsonName("video_simultaneous_streams")
    public int videoSimultaneousStreams;
    /**
     * Upper bound expressed in seconds, as the key says.
     */
    @JsonName("quota_in_seconds_max")
    public int quotaInSecondsMax;
    /**
     * Either key fills this field, so payloads using the older bookmark name still set it.
     */
    @JsonName(value = "can_smart_record", alternate = "can_smart_bookmark")
    public boolean canSmartRecord;
    @JsonName("tv_bundles_subscribed")
    public List<String> tvBundlesSubscribed;
}
