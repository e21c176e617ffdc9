package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The handling that every failed API call shares: its user-readable message is shown. */
public final class ApiErrorHandler {
    private ApiErrorHandler() {
    }

    public static void handle(Context context, ApiError error) {
        if (error != null && !TextUtils.isEmpty(error.getUserReadableMessage())) {
            ToastManager.showShortText(error.getUserReadableMessage());
        }
    }
}
