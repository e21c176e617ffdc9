/*
 * Opens the system share sheet with a text built from SharedData for a content item, after
 * reporting the share attempt to the tracker. On API 22 and later, the chooser gets an
 * IntentSender for a broadcast to ShareBroadcastReceiver carrying the serialized content, which
 * the system sends once a target is picked. On older versions, no such callback is attached.
 */
package unnamed

import unnamed.AnalyticsTracker as ActionTracker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import tv.molotov.android.utils.ShareBroadcastReceiver
import tv.molotov.model.business.BaseContent
import tv.molotov.model.sharing.SharedData

/**
 * Both message and url are null when sharing is null.
 */
internal class ShareIntentBuilder(sharing: SharedData?, private val content: BaseContent) {
    private val message = sharing?.message
    private val url: String? = sharing?.url

    fun share(context: Context) {
        ActionTracker.trackContentShareIntended(content)
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            // Null parts are dropped before joining, so message "A" and url "B" give "A B", a
            // single present value is sent alone, and both null give an empty text.
            putExtra(Intent.EXTRA_TEXT, listOfNotNull(message, url).joinToString(" "))
            type = "text/plain"
        }

        val reportEncodedContent = Intent(context, ShareBroadcastReceiver::class.java).apply {
            putExtra("content", ActionSerializer.serialize(content))
        }

        // FLAG_IMMUTABLE exists only from API 23. With FLAG_UPDATE_CURRENT and request code 0, a
        // new share replaces the extras of a still-pending earlier broadcast.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                context,
                0,
                reportEncodedContent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        } else {
            @Suppress("DEPRECATION")
            PendingIntent.getBroadcast(context, 0, reportEncodedContent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The createChooser overload that takes an IntentSender is available only from API 22.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent.createChooser(sharingIntent, context.getString(R.string.share_chooser_title), pendingIntent.intentSender)
        } else {
            Intent.createChooser(sharingIntent, context.getString(R.string.share_chooser_title))
        }
        context.startActivity(intent)
    }
}
