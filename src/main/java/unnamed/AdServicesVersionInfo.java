/*
 * Computes an optional extension version number, gated by config flags, and later writes it into a
 * Bundle under the key "aos". fromVersionInfo reads the flags from the FlagRegistry singleton and
 * queries SdkExtensions depending on the API level. It wraps the result in an immutable instance,
 * and addToBundle is the only reader of that stored value.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.ext.SdkExtensions;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/**
 * Adds the AdServices extension version to a bundle.
 */
public final class AdServicesVersionInfo implements BundleSetter {
    /**
     * Null when the enabled flag was off; otherwise the computed version, which may be 0.
     */
    private final Integer extensionVersion;

    private AdServicesVersionInfo(Integer num) {
        this.extensionVersion = num;
    }

    static AdServicesVersionInfo fromVersionInfo(VersionInfoParcel versionInfoParcel) {
        AdServicesVersionInfo adServicesVersionInfo;
        ConfigFlag enabledFlag = ConfigFlags.adServicesVersionEnabled;
        if (((Boolean) FlagRegistry.getInstance().getValue(enabledFlag)).booleanValue()) {
            int i;
            AdsInternal.getAdUtil();
            i = 0;
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                // The SDK_INT test comes first, so getExtensionVersion is never called here below
                // API level 30. Level 30 with extension version exactly 3 is not above 3, so it
                // falls to the fallback branch.
                if (sdkInt >= 30 && SdkExtensions.getExtensionVersion(30) > 3) {
                    i = SdkExtensions.getExtensionVersion(1000000);
                } else {
                    ConfigFlag fallbackFlag = ConfigFlags.adServicesFallbackEnabled;
                    if (((Boolean) FlagRegistry.getInstance().getValue(fallbackFlag)).booleanValue()) {
                        int clientVersion = versionInfoParcel.c;
                        ConfigFlag minVersionFlag = ConfigFlags.adServicesFallbackMinVersion;
                        // All three must hold: the parcel's c is at least the configured minimum,
                        // the API level is 31 or higher, and the level-31 extension version is 9
                        // or more. For example, a level-31 device reporting 9 gives i = 9, while 8
                        // leaves i at 0.
                        if (clientVersion >= ((Integer) FlagRegistry.getInstance().getValue(minVersionFlag)).intValue()
                                && sdkInt >= 31 && SdkExtensions.getExtensionVersion(31) >= 9) {
                            i = SdkExtensions.getExtensionVersion(31);
                        }
                    }
                }
            } catch (Exception e) {
                // Both assignments are the last step of their branch, so a failure leaves i at 0
                // and an instance holding 0 is still returned.
                AdsInternal.getExceptionReporter().report(e, "AdUtil.getAdServicesExtensionVersion");
            }
            adServicesVersionInfo = new AdServicesVersionInfo(Integer.valueOf(i));
        } else {
            adServicesVersionInfo = new AdServicesVersionInfo(null);
        }
        return adServicesVersionInfo;
    }

    @Override
    public final void addToBundle(Object obj) {
        Integer num = this.extensionVersion;
        Bundle bundle = (Bundle) obj;
        // Disabled state leaves the key absent, while an enabled state that found nothing writes
        // 0.
        if (num != null) {
            bundle.putInt("aos", num.intValue());
        }
    }
}
