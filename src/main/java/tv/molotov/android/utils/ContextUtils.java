package tv.molotov.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Finds the activity behind a context or a view, through any context wrappers.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity getActivity(@Nullable View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    /**
     * The view's activity, or its own context when no activity holds it.
     */
    public static Context getContext(View view) {
        final Activity activity = getActivity(view);
        return activity != null ? activity : view.getContext();
    }

    public static Context findContext(View view) {
        return getContext(view);
    }
}
