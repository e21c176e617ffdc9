/*
 * Supplies the Cast framework with its configuration: the receiver application id, a media
 * notification with stop and play/pause buttons, the expanded controller activity, and an image
 * picker for artwork. getCastOptions builds the notification options first, wraps them in media
 * options, and places those in the returned CastOptions. AppInfos comes lazily from Koin, so Koin
 * must be started before the framework asks for options.
 */
package tv.molotov.android.feature.cast

import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.androidcore.AppInfos
import unnamed.PlayerPreferences

@Keep
class CastOptionsProvider : OptionsProvider, KoinComponent {
    private val appInfos by inject<AppInfos>()
    override fun getCastOptions(context: Context): CastOptions {
        // With no stored app id, the environment's receiver id; null becomes an empty string.
        val appId = PlayerPreferences.getCastAppId(
            context = context,
            defaultAppId = appInfos.environment.castAppId
        ) ?: ""

        val buttonActions = listOf(
            MediaIntentReceiver.ACTION_STOP_CASTING,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK
        )
        // These are indices into buttonActions for the compact notification view: 0 is stop
        // casting and 1 is toggle playback.
        val compatButtonActionsIndices = intArrayOf(0, 1)
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(CastActivity::class.java.name)
            .setActions(buttonActions, compatButtonActionsIndices)
            .setSmallIconDrawableResId(R.drawable.ic_cast_notification)
            .setStopLiveStreamDrawableResId(R.drawable.ic_cast_notification)
            .setDisconnectDrawableResId(R.drawable.ic_cast_notification_secondary)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(ImagePickerImpl())
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(CastActivity::class.java.name)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(appId)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

    private class ImagePickerImpl : ImagePicker() {
        /**
         * Picks which artwork to show from the media metadata, returning null when there is no
         * metadata or it has no images.
         */
        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            if (mediaMetadata == null) {
                return null
            }
            if (!mediaMetadata.hasImages()) {
                return null
            }
            val images = mediaMetadata.images
            // One image, or a hint of type 0, selects the first image; otherwise the second is
            // used. For example, three images with a nonzero type give images[1]. getOrNull
            // returns null instead of throwing.
            return if (images.size == 1 || hints.type == 0) {
                images.getOrNull(0)
            } else {
                images.getOrNull(1)
            }
        }
    }
}
