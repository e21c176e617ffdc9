package unnamed;

/**
 * Flag configuring the expiry of cached device info.
 */
public final class AdDeviceInfoFlags {
    /**
     * The default expiry is 300000 ms, which is five minutes.
     */
    public static final FlagFactory AD_DEVICE_INFO_EXPIRY_FLAG = FlagFactory.createLong("gads:device_info_caching_expiry_ms:expiry", 300000L);
}
