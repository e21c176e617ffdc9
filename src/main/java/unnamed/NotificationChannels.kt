/*
 * Registers the program notification channel. createProgramChannel returns early before Android O
 * or when the NotificationManager is unavailable. Otherwise it resolves the accent color and the
 * localized name and description, then hands them to createChannel. createChannel builds the
 * channel with lights, vibration and a launcher badge and registers it at high importance.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

object NotificationChannels {
    
    /**
     * Channel classes exist only from API 26, so this may be called only behind the version check
     * in createProgramChannel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(
        notificationManager: NotificationManager,
        channelId: String,
        channelName: String,
        channelDescription: String,
        lightColor: Int,
        importance: Int
    ) {
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            importance
        )
        
        // Configure the notification channel.
        notificationChannel.description = channelDescription
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = lightColor
        notificationChannel.enableVibration(true)
        notificationChannel.setShowBadge(true)
        
        // Registering an id that already exists does not create a duplicate. The system updates
        // the name and description but keeps settings the user may have changed.
        notificationManager.createNotificationChannel(notificationChannel)
    }
    
    fun createProgramChannel(context: Context) {
        // Below Android O the method does nothing, because channels do not exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        val color = ContextCompat.getColor(context, R.color.accent_green)
        val name = context.getString(R.string.notification_channel_program_name)
        val description = context.getString(R.string.notification_channel_program_description)
        
        // Notifications posted with "program_channel_id" are delivered through this channel.
        createChannel(notificationManager, "program_channel_id", name, description, color, NotificationManager.IMPORTANCE_HIGH)
    }
}
