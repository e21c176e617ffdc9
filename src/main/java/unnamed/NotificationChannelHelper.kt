/*
 * Registers six notification channels with the system NotificationManager on API 26 and above, and
 * does nothing on older devices. createNotificationChannels fetches the manager and one light
 * colour, then calls createChannel once per channel with an id and localized name and description.
 * createChannel builds a channel with lights, vibration and a badge and hands it to the manager.
 * No caller passes channelImportance, so every channel gets the default importance.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Creates the app's notification channels (API 26+).
 */
object NotificationChannelHelper {

    /**
     * Builds and registers one channel. channelImportance is used only when the channel is
     * created. Android keeps the user's importance for an id that already exists.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(
        manager: NotificationManager,
        channelId: String,
        channelName: String,
        channelDescription: String,
        lightColor: Int,
        channelImportance: Int = NotificationManager.IMPORTANCE_DEFAULT
    ) {
        // Android binds the id, name and importance at construction; the other settings are
        // applied to the channel before registration.
        val feedChannel = NotificationChannel(
            channelId,
            channelName,
            channelImportance
        ).also {
            it.description = channelDescription
            it.enableLights(true)
            it.lightColor = lightColor
            it.enableVibration(true)
            it.setShowBadge(true)
        }

        // Registering an id that already exists does not add a second channel; Android updates its
        // name and description instead.
        manager.createNotificationChannel(feedChannel)
    }

    fun createNotificationChannels(context: Context) {
        // The NotificationChannel API exists only from API 26, so older devices get no channels
        // and no error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // If the system returns no manager, the method returns without creating any channel.
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            ?: return

        // All six channels share this single colour, read once.
        val lightColor = context.resources.getColor(R.color.accent_green)

        // Each call below differs only in id and string resources. Changing an id after release
        // creates a separate channel and leaves the old one on the device.
        createChannel(
            manager = notificationManager,
            channelId = "1_bookmark_channel_id",
            channelName = context.getString(R.string.notification_channel_bookmark_name),
            channelDescription = context.getString(R.string.notification_channel_bookmark_description),
            lightColor = lightColor
        )

        createChannel(
            manager = notificationManager,
            channelId = "2_follow_channel_id",
            channelName = context.getString(R.string.notification_channel_follow_name),
            channelDescription = context.getString(R.string.notification_channel_follow_description),
            lightColor = lightColor
        )

        createChannel(
            manager = notificationManager,
            channelId = "3_news_channel_id",
            channelName = context.getString(R.string.notification_channel_news_name),
            channelDescription = context.getString(R.string.notification_channel_news_description),
            lightColor = lightColor
        )

        createChannel(
            manager = notificationManager,
            channelId = "4_program_channel_id",
            channelName = context.getString(R.string.notification_channel_program_name),
            channelDescription = context.getString(R.string.notification_channel_program_description),
            lightColor = lightColor
        )

        createChannel(
            manager = notificationManager,
            channelId = "5_account_channel_id",
            channelName = context.getString(R.string.notification_channel_account_name),
            channelDescription = context.getString(R.string.notification_channel_account_description),
            lightColor = lightColor
        )

        createChannel(
            manager = notificationManager,
            channelId = "6_download_id",
            channelName = context.getString(R.string.notification_channel_download_name),
            channelDescription = context.getString(R.string.notification_channel_download_description),
            lightColor = lightColor
        )
    }
}
