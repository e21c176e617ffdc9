package tv.molotov.android.player.utils;

import java.util.UUID;

/**
 * Helpers of the DRM licence requests.
 */
public final class DrmUtils {

    private DrmUtils() {
    }

    /** A new id for each licence request, which the licence url carries for the server's logs. */
    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }
}
