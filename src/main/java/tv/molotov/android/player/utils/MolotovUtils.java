package tv.molotov.android.player.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import tv.molotov.legacycore.HardwareUtils;

/**
 * Utility class for Molotov and MolotovPlayer.
 */
public class MolotovUtils {

    private static final String APP_NAME = "Molotov";
    private static final String PLAYER_NAME = "MolotovPlayer";

    /**
     * Builds the user agent string.
     * Format: "Molotov/`app_version` (Linux; Android/`OS_version`; deviceType) MolotovPlayer/`SDK_version`"
     * <p/>
     * This does line breaks for readability, but the UA string must be all one line.
     *
     * @return The user agent string.
     */
    public static String getUserAgent(Context context) {

        // "?" stays in the user agent if the package lookup fails.
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        String deviceType = HardwareUtils.getDeviceTypeName(context);
        // The result must be a single line; the breaks below are only for source readability. The
        // player version is a fixed literal, not read from the package.
        return

                APP_NAME + '/' + versionName

                        + " (Linux" + "; Android"

                        + "/" + Build.VERSION.RELEASE

                        + "; " + deviceType + ")"

                        + ' ' + PLAYER_NAME + '/' + "0.7.1";
    }
}
