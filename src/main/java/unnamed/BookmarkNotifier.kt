/*
 * Turns the "bookmarks" channel of a recommendation map into TV content recommendation
 * notifications. showRecommendations first clears every posted notification, then for up to the
 * first ten bookmarks builds a ContentRecommendation whose content intent opens SplashActivity
 * with the bookmark's deeplink and id. An image load for each bookmark hands its builder to an
 * ImageLoadListener. The listener adds the bitmap, builds the recommendation and posts it through
 * the shared notificationManager, so posting happens later and separately for each bookmark.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.recommendation.app.ContentRecommendation
import com.bumptech.glide.load.engine.GlideException
import tv.molotov.android.ui.common.splash.SplashActivity
import tv.molotov.model.response.WsRecommendation
import tv.molotov.model.response.WsRecommendationChannel

internal class BookmarkNotifier(context: Context) : BaseRecommendationSync(context) {
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object

    /**
     * Building the intent to launch the application
     */
    private fun buildIntent(recommendation: WsRecommendation): Intent? {
        val intent = Intent(context, SplashActivity::class.java)
        intent.data = Uri.parse(recommendation.deeplink)
        // Using the id as the action makes each bookmark's intent differ under Intent.filterEquals
        // even when two deeplinks match.
        intent.action = recommendation.id
        return intent
    }

    override fun cancelAll() {
        notificationManager.cancelAll()
    }

    /**
     * Notify recommendations for bookmarks
     */
    override fun showRecommendations(
        recommendations: HashMap<String, WsRecommendationChannel>,
        remoteVersion: Int
    ) {
        // Clear all remaining notifications
        cancelAll()
        // A missing channel, a null item list or an empty list leaves nothing shown, because the
        // notifications were already cleared above.
        val bookmarkChannel = recommendations["bookmarks"]
        if (bookmarkChannel != null) {
            val bookmarkRecommendations = bookmarkChannel.items
            if (bookmarkRecommendations != null) {
                if (bookmarkRecommendations.isEmpty()) {
                    return
                }

                // Fetch resources ids
                val color: Int = context.resources.getColor(ColorResIds.notificationColor)

                // Caps the count at ten: 25 bookmarks use indices 0 to 9, and 3 bookmarks use 0 to
                // 2.
                for (cursor in 0 until Math.min(
                    10,
                    bookmarkRecommendations.size
                )) {
                    val bookmark = bookmarkRecommendations[cursor]
                    val intent = buildIntent(bookmark)
                    if (intent != null) {
                        val image: String? = bookmark.imageUrl
                        val builder = ContentRecommendation.Builder()
                            .setTitle(bookmark.title)
                            .setAutoDismiss(true)
                            .setBadgeIcon(
                                ButtonIconRes.badgeIcon
                            )
                            .setText(bookmark.description)
                            .setColor(color)
                            .setIdTag(bookmark.id)
                            .setBackgroundImageUri(bookmark.backdropUrl)
                            .setContentIntentData(
                                1,
                                intent,
                                0,
                                null
                            )
                        // Nothing is posted here; ImageLoadListener posts only once a bitmap
                        // arrives, so this loop returns before any of these notifications exist.
                        com.bumptech.glide.a.t(context)
                            .c()
                            .F0(image)
                            .D0(ImageLoadListener(builder, bookmark, this))
                            .I0()
                    }
                }
            }
        }
    }

    /**
     * There is one listener per bookmark, and it owns that bookmark's half-built builder.
     */
    private class ImageLoadListener(
        private val builder: ContentRecommendation.Builder,
        private val recommendation: WsRecommendation,
        private val notifier: BookmarkNotifier
    ) : RequestListener<Bitmap?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap?>?,
            isFirstResource: Boolean
        ): Boolean {
            // A failed image posts no notification for this bookmark; returning false leaves
            // Glide's default failure handling in place.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap?>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val recommendation2 = builder.setContentImage(resource).build()
            // Recommendations with an equal hashCode share a notification id, so a later one
            // replaces the earlier one.
            val uniqueId = recommendation.hashCode()
            notifier.notificationManager.notify(
                uniqueId,
                recommendation2.getNotificationObject(notifier.context)
            )
            // Returning true tells Glide the resource was handled here, so the target receives
            // nothing.
            return true
        }
    }
}
