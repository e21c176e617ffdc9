/*
 * Builds ExoPlayer streaming media sources for a URI, choosing DASH, HLS or SmoothStreaming from
 * the inferred content type and attaching an optional DRM session manager. Every built source gets
 * its own HTTP data source factory carrying the configured user agent, while a separate lazily
 * created factory is exposed to other callers. A companion keeps one cookie manager that can be
 * installed as the process-wide cookie handler.
 */
package unnamed

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.MediaSource as StreamMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource as SmoothStreamingSource
import com.google.android.exoplayer2.upstream.TransferListener as DataTransferListener
import com.google.android.exoplayer2.util.Util as PlayerUtil
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

class MediaSourceCreator(private val userAgent: String) {
    /**
     * Created on the first getDataSourceFactory call and reused afterwards; the source builders
     * below do not use it.
     */
    private val dataSourceFactory: Lazy<DefaultHttpDataSource.Factory> =
        lazy { createDataSourceFactory() }

    /**
     * The listener defaults to null, and every call in this class leaves it null, so no transfer
     * events are reported.
     */
    private fun createDataSourceFactory(listener: DataTransferListener? = null): DefaultHttpDataSource.Factory {
        return DefaultHttpDataSource.Factory().apply {
            setUserAgent(userAgent)
            setTransferListener(listener)
        }
    }

    /**
     * Returns a new factory on each call, so built sources never share one factory instance.
     */
    private fun newDataSourceFactory() = createDataSourceFactory()

    private fun createDashSource(drmSessionManager: DrmSessionManager?, uri: Uri): DashMediaSource {
        // With a manager, the provider lambda hands that same manager to every media item; without
        // one, the factory keeps its default DRM handling.
        val source: DashMediaSource.Factory = if (drmSessionManager == null) {
            DashMediaSource.Factory(newDataSourceFactory())
        } else {
            DashMediaSource.Factory(newDataSourceFactory())
                .setDrmSessionManagerProvider { drmSessionManager }
        }

        val build = MediaItem.Builder().setUri(uri).build()
        return source.createMediaSource(
            build
        )
    }

    private fun createHlsSource(drmSessionManager: DrmSessionManager?, uri: Uri): HlsMediaSource {
        val source: HlsMediaSource.Factory = if (drmSessionManager == null) {
            HlsMediaSource.Factory(newDataSourceFactory())
        } else {
            HlsMediaSource.Factory(newDataSourceFactory())
                .setDrmSessionManagerProvider { drmSessionManager }
        }
        return source.createMediaSource(
            MediaItem.Builder().setUri(uri).build()
        )
    }

    private fun createSmoothSource(drmSessionManager: DrmSessionManager?, uri: Uri): SmoothStreamingSource {
        val source = if (drmSessionManager == null) {
            SmoothStreamingSource.Factory(newDataSourceFactory())
        } else {
            SmoothStreamingSource.Factory(newDataSourceFactory())
                .setDrmSessionManagerProvider { drmSessionManager }
        }
        return source.createMediaSource(
            MediaItem.Builder().setUri(uri).build()
        )
    }

    fun createMediaSource2(drmSessionManager: DrmSessionManager?, uri: Uri, overrideExtension: String?): StreamMediaSource {
        val extension = overrideExtension ?: ""

        // Code 0 builds DASH, 2 builds HLS and 1 builds the SmoothStreaming source. Any other
        // value throws.
        return when (val inferredContentType: Int = PlayerUtil.inferContentType(uri, extension)) {
            0 -> {
                createDashSource(drmSessionManager, uri)
            }
            2 -> {
                createHlsSource(drmSessionManager, uri)
            }
            1 -> {
                createSmoothSource(drmSessionManager, uri)
            }
            else -> {
                // Any URI inferred as some other type ends here, so callers must handle the
                // exception or check the URI first.
                throw IllegalStateException("Unsupported type: $inferredContentType")
            }
        }
    }

    companion object {
        /**
         * Single shared instance for the whole process, created when the companion is first
         * initialized.
         */
        private val cookieManager = newCookieManager()

        private fun newCookieManager(): CookieManager {
            val cm = CookieManager()
            // Cookies are accepted only from the server that sent them.
            cm.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            return cm
        }

        fun installDefaultCookieHandler() {
            // The identity check makes repeat calls no-ops, but any other handler installed
            // earlier is replaced.
            if (CookieHandler.getDefault() !== cookieManager) {
                CookieHandler.setDefault(cookieManager)
            }
        }
    }

    /**
     * The first call builds the factory; later calls return the same instance.
     */
    fun getDataSourceFactory(): DefaultHttpDataSource.Factory = dataSourceFactory.value
}
