package tv.molotov.android.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Activity look-ups from views and activity state checks.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    @Nullable
    public static Activity findActivity(@Nullable View view) {
        return ContextUtils.getActivity(view);
    }

    @Nullable
    public static Activity getActivity(@Nullable View view) {
        return ContextUtils.getActivity(view);
    }

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean isActive(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * A stop is handled unless the activity is going away for good.
     */
    public static boolean shouldHandleStop(@Nullable Activity activity) {
        return isActive(activity);
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layoutId, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
    }
}
