package tv.molotov.android.utils;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * Picture-in-picture state of the player's activity.
 */
public final class PipUtils {

    private PipUtils() {
    }

    public static boolean isInPipMode(@Nullable Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && activity.isInPictureInPictureMode();
    }

    public static boolean isPlayerInPiP(@Nullable Activity activity) {
        return isInPipMode(activity);
    }

    public static boolean isNotInPip(@Nullable Activity activity) {
        return !isInPipMode(activity);
    }

    /**
     * True while the player is full screen: it may still go to picture-in-picture, and the
     * full-screen cards such as watch-next may show.
     */
    public static boolean shouldUsePipMode(@Nullable Activity activity) {
        return !isInPipMode(activity);
    }

    /**
     * Watch-next is not shown in picture-in-picture.
     */
    public static boolean shouldShowWatchNext(@Nullable Activity activity) {
        return !isInPipMode(activity);
    }
}
