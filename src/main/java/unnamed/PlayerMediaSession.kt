/*
 * Connects a PlayerController to an Android MediaSessionCompat so that system media controls and
 * the player stay in step. The session is created once, while the object is built, with
 * media-button, transport and queue flags and a callback that turns incoming commands into
 * controller calls. In the other direction, callers push data: updateSession publishes the title,
 * subtitle and duration, and adds poster artwork once an asynchronous Glide load finishes.
 * updatePlaybackState and updatePlaybackPosition publish the current state and position.
 * startSession and stopSession switch the session on or off, and release frees it.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ExecutionException
import tv.molotov.model.business.getPosterUrl
import tv.molotov.model.business.getSubtitleStr
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.player.controller.PlayerController

class PlayerMediaSession(private val context: Context, controller: PlayerController) {
    /**
     * Built during construction from the constructor arguments, and every public method reaches it
     * through a null-safe call.
     */
    private val mediaSession: MediaSessionCompat? = createSession(context, controller)

    /**
     * The mask does not change with playerState, so each published state offers the same twelve
     * actions, including seek, skip, stop and the play-from variants.
     */
    private fun getSupportedActions(playerState: Int): Long {
        return PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI
    }

    /**
     * The text fields always go on the builder first, and each call publishes at most once, either
     * at once or later through BitmapLoadListener.
     */
    private fun updateMetadata(mediaSession: MediaSessionCompat, overlay: PlayerOverlay) {
        val builder = MediaMetadataCompat.Builder()
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, overlay.video.durationMs)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, overlay.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, overlay.getSubtitleStr())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, overlay.title)

        val posterUrl = overlay.getPosterUrl()
        // TextUtils.isEmpty is true for null as well as "", so an overlay without a poster gets
        // its metadata at once, with no artwork.
        if (TextUtils.isEmpty(posterUrl)) {
            mediaSession.setMetadata(builder.build())
        } else {
            // If Glide rejects the request with IllegalArgumentException, the error is only logged
            // and no metadata is published for this overlay.
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(posterUrl)
                    .listener(BitmapLoadListener(mediaSession, builder))
                    .submit()
            } catch (e: IllegalArgumentException) {
                Logger.error(e)
            }
        }
    }

    // Publishes the metadata once the poster is loaded, with the artwork when it succeeded.
    private class BitmapLoadListener(
        private val mediaSession: MediaSessionCompat,
        private val builder: MediaMetadataCompat.Builder
    ) : RequestListener<Bitmap> {
        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            try {
                // The bitmap goes onto the same builder that already holds the text fields, so the
                // artwork joins them in one setMetadata call.
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, resource)
            } catch (e: ExecutionException) {
                throw RuntimeException(e)
            } catch (e: InterruptedException) {
                throw RuntimeException(e)
            }
            mediaSession.setMetadata(builder.build())
            // Returning false lets Glide still deliver the result to its target instead of
            // treating it as handled here.
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            // A failed poster load still publishes the text metadata, only without artwork.
            mediaSession.setMetadata(builder.build())
            return false
        }
    }

    fun release() {
        Logger.debug("release")
        mediaSession?.release()
    }

    fun startSession() {
        Logger.debug("startSession")
        // Only an active session receives media-button and transport commands, and stopSession
        // clears this flag without releasing the session.
        mediaSession?.apply { isActive = true }
    }

    fun stopSession() {
        Logger.debug("stopSession")
        mediaSession?.apply { isActive = false }
    }

    fun updateSession(overlayData: PlayerOverlay) {
        Logger.debug("updateSessionData")
        mediaSession?.let {
            updateMetadata(it, overlayData)
        }
    }

    /**
     * Any exception while building or setting the state is logged rather than thrown, and the
     * playback speed is always reported as 1.0.
     */
    fun updatePlaybackState(position: Long, playbackState: Int) {
        try {
            mediaSession?.let { session ->
                val playback = PlaybackStateCompat.Builder()
                    .setActions(getSupportedActions(playbackState))
                    .setState(playbackState, position, 1.0f)
                    .build()
                session.setPlaybackState(playback)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Publishes the same kind of state as updatePlaybackState, but takes its arguments in the
     * reverse order and has no exception guard, so a failure here reaches the caller.
     */
    fun updatePlaybackPosition(playbackState: Int, relativePosition: Long) {
        mediaSession?.let { session ->
            val playback = PlaybackStateCompat.Builder()
                .setActions(getSupportedActions(playbackState))
                .setState(playbackState, relativePosition, 1.0f)
                .build()
            session.setPlaybackState(playback)
        }
    }

    companion object {
        private val TAG = PlayerMediaSession::class.java.simpleName

        /**
         * Called from the field initializer, which is why it lives in the companion. TAG, the
         * class's simple name, becomes the session tag.
         */
        private fun createSession(context: Context, controller: PlayerController): MediaSessionCompat {
            return MediaSessionCompat(context, TAG).apply {
                setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                            MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
                )
                setCallback(MediaSessionCallback(controller, context))
            }
        }

        /**
         * Every command except onPause calls dismissControls before acting on the controller.
         */
        private class MediaSessionCallback(
            private val controller: PlayerController,
            private val context: Context
        ) : MediaSessionCompat.Callback() {
            override fun onPlay() {
                super.onPlay()
                dismissControls()
                controller.play()
            }

            override fun onPause() {
                super.onPause()
                controller.pause()
            }

            override fun onStop() {
                super.onStop()
                dismissControls()
                // Stop finishes the screen only when the context is an Activity. With any other
                // context it only dismisses the controls.
                if (context is Activity) context.finish()
            }

            override fun onFastForward() {
                super.onFastForward()
                dismissControls()
                controller.fastForward()
            }

            override fun onRewind() {
                super.onRewind()
                dismissControls()
                controller.rewind()
            }

            override fun onSkipToNext() {
                super.onSkipToNext()
                dismissControls()
                controller.next("MediaSession.Callback")
            }

            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                dismissControls()
                controller.previous("MediaSession.Callback")
            }

            override fun onSeekTo(position: Long) {
                super.onSeekTo(position)
                dismissControls()
                // Session positions are relative to controller.startOffset: with a startOffset of
                // 60000 and a seek to 5000, the controller seeks to 65000.
                val seekPosition = position + controller.startOffset
                controller.seekTo(seekPosition)
            }

            fun dismissControls() {
                ReferenceCache.initialize(context)
            }
        }
    }
}
