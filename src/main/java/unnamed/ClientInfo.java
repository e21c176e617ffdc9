/*
 * Immutable holder of device and user details: the constructor stores its nine arguments in public
 * final fields, and readers use those fields directly. No field can change after construction.
 */
package unnamed;

import tv.molotov.legacycore.HardwareUtils;

/**
 * The device and user that analytics events come from, as AnalyticsTracker.buildDeviceInfo
 * describes them.
 */
public class ClientInfo {
    public final String appKey;
    public final HardwareUtils.Type deviceType;
    public final String brand;
    public final String userId;
    public final String versionName;
    public final String environment;
    public final boolean isRelease;
    public final boolean isVip;
    public final boolean isPremium;

    /**
     * Each argument is stored as given, with no checks, so a null string or device type reaches
     * readers unchanged.
     */
    public ClientInfo(String appKey, HardwareUtils.Type deviceType, String brand, String userId,
            String versionName, String environment, boolean isRelease, boolean isVip, boolean isPremium) {
        this.appKey = appKey;
        this.deviceType = deviceType;
        this.brand = brand;
        this.userId = userId;
        this.versionName = versionName;
        this.environment = environment;
        this.isRelease = isRelease;
        this.isVip = isVip;
        this.isPremium = isPremium;
    }
}
