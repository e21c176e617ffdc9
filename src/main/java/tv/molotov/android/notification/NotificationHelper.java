package tv.molotov.android.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts the app's own notices to the system tray.
 */
public final class NotificationHelper {

    /** The news channel that the app registers at start. */
    static final String CHANNEL_ID = "3_news_channel_id";

    private static int nextId = 1;

    private NotificationHelper() {
    }

    /**
     * Posts a notice with a title and a message; nothing shows while the user has notifications
     * turned off.
     */
    public static void showNotification(Context context, String title, String message) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return;
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        try {
            manager.notify(nextId++, builder.build());
        } catch (SecurityException e) {
            // The notification permission was refused after the check above: nothing to show.
        }
    }
}
