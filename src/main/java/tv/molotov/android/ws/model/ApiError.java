/*
 * Holds an error reported by a web service call: the HTTP status, an internal code, a message for
 * developers, optional parameters for a user notification and optional follow-up actions. The two
 * checks treat null and empty text alike.
 */
package tv.molotov.android.ws.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

import tv.molotov.android.notification.NotifParams;
import tv.molotov.model.action.Action;

public class ApiError {
    public final int httpStatus;
    public final int internalCode;
    public final String developerMessage;
    @Nullable
    public final NotifParams userNotifParams;
    /**
     * Unlike the other fields this list is not final and may be null, as the constructor allows.
     */
    public List<Action> actions;

    public ApiError(int httpStatus, int internalCode, String developerMessage, @Nullable NotifParams userNotifParams, @Nullable List<Action> actions) {
        this.httpStatus = httpStatus;
        this.internalCode = internalCode;
        this.developerMessage = developerMessage;
        this.userNotifParams = userNotifParams;
        this.actions = actions;
    }

    public boolean hasDeveloperMessage() {
        return !TextUtils.isEmpty(developerMessage);
    }

    public boolean hasUserError() {
        // A user error needs both notification parameters and a non-empty message within them.
        return userNotifParams != null && !TextUtils.isEmpty(userNotifParams.message);
    }
}
