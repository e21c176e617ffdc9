package tv.molotov.android.action;

import tv.molotov.model.action.Action;
import tv.molotov.model.notification.Notification;

/**
 * Callback when a notification is clicked
 */
public interface NotificationCallback {

    /**
     * Gives the listener both the clicked notification and its action.
     */
    void onClick(Notification notification, Action action);

}
