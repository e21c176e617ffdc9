package tv.molotov.android.tech.external.retrofit;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.android.utils.ActivityUtils;
import tv.molotov.android.utils.ContextUtils;
import unnamed.ApiCallback;

/**
 * An API callback that drops the response once the screen that asked for it is finishing or gone.
 */
public class SafeResponseCallback<T> extends ApiCallback<T> {

    @Nullable
    private final Context context;

    public SafeResponseCallback(@Nullable Context context, @NonNull String pageTag) {
        super(context, pageTag);
        this.context = context;
    }

    @Override
    protected boolean skipResponse() {
        final Activity activity = ContextUtils.getActivity(context);
        return activity != null && !ActivityUtils.isActive(activity);
    }
}
