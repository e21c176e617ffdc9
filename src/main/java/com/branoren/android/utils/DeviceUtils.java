package com.branoren.android.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Device form checks read from the resources' configuration. A TV is neither a phone nor a
 * tablet; a tablet is a screen whose smallest side is at least 600dp.
 */
public final class DeviceUtils {

    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private DeviceUtils() {
    }

    public static boolean isPortrait(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        return !isTelevision(configuration)
                && configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    public static boolean isPhone(Resources resources) {
        return !isTelevision(resources.getConfiguration()) && !isTablet(resources);
    }

    private static boolean isTelevision(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
