/*
 * Builds ExoPlayer data source factories, media sources and download helpers, with subclasses
 * supplying a per-content cache and stream keys. HTTP requests go through OkHttp when a client is
 * given, and through the default HTTP factory otherwise, both with the player user agent.
 * createMediaSource and createDownloadHelper infer the stream type from the URI and extension and
 * accept only DASH and progressive content. Media loads report to the shared transfer listener,
 * but manifest loads for downloads do not. The companion installs one process-wide cookie manager
 * as the JVM default.
 */
package tv.molotov.player.utils

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.OkHttpClient

/**
 * Handle the creation of the `HttpDataSource.Factory` system
 */
abstract class DataSourceManager(val context: Context, private val okHttpClient: OkHttpClient?) {

    /**
     * Get the cache for the given content
     *
     * @param contentId - the contentId
     *
     * @return - the Cache instance
     */
    protected abstract fun getCache(contentId: String?): Cache

    /**
     * Get the stream keys to apply on the media manifest
     *
     * @param contentId - the contentId
     *
     * @return - the List of StreamKey
     */
    protected abstract fun getStreamKeys(contentId: String?): List<StreamKey>

    /**
     * Read once while the object is being built, so the context must already be usable then.
     */
    private val userAgent = PlayerUtils.getUserAgent(context)

    /**
     * Built on the first getHttpDataSourceFactory call and reused afterwards; unlike the media
     * factories, it has no transfer listener.
     */
    private val drmHttpDataSourceFactory = lazy { buildHttpDataSourceFactory() }

    private fun buildDataSourceFactory(
        context: Context,
        cache: Cache?,
        listener: TransferListener? = null
    ): DataSource.Factory {
        // DefaultDataSourceFactory serves non-HTTP URIs such as files and assets itself, and
        // passes HTTP(S) to the inner factory.
        val dataSourceFactory = DefaultDataSourceFactory(context, listener, buildHttpDataSourceFactory(listener))
        // With a cache, reads go through it first, and FLAG_IGNORE_CACHE_ON_ERROR sends the
        // request to the network instead of failing when a cache read errors; with a null cache,
        // the plain factory is returned.
        return cache?.let { CacheDataSourceFactory(it, dataSourceFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR) } ?: dataSourceFactory
    }

    private fun buildHttpDataSourceFactory(listener: TransferListener? = null): HttpDataSource.BaseFactory =
        okHttpClient?.let { OkHttpDataSourceFactory(it, userAgent, listener) }
            ?: DefaultHttpDataSourceFactory(userAgent, listener)

    fun getHttpDataSourceFactory(): HttpDataSource.BaseFactory = drmHttpDataSourceFactory.value

    private fun getManifestDataSourceFactory(contentId: String?): DataSource.Factory =
        buildDataSourceFactory(context, getCache(contentId))

    private fun getMediaDataSourceFactory(contentId: String?): DataSource.Factory =
        buildDataSourceFactory(context, getCache(contentId), PlayerUtils.transferListener)

    fun createMediaSource(contentId: String?, uri: Uri, overrideExtension: String?): MediaSource {
        // For example, a URI ending in .mpd gives TYPE_DASH, while an .m3u8 (HLS) URI falls into
        // the else branch and throws.
        return when (val type = Util.inferContentType(uri, overrideExtension)) {
            // The stream keys restrict the manifest to the listed representations, such as those
            // already downloaded.
            C.TYPE_DASH -> DashMediaSource.Factory(getMediaDataSourceFactory(contentId))
                .setStreamKeys(getStreamKeys(contentId))
                .createMediaSource(uri)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(getMediaDataSourceFactory(contentId))
                .createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    protected fun createDownloadHelper(
        context: Context,
        contentId: String?,
        uri: Uri,
        overrideExtension: String?
    ): DownloadHelper {
        return when (val type = Util.inferContentType(uri, overrideExtension)) {
            C.TYPE_DASH -> DownloadHelper.forDash(
                uri,
                getManifestDataSourceFactory(contentId),
                DefaultRenderersFactory(context)
            )
            // Progressive downloads have no manifest to read, so no data source factory or cache
            // is passed.
            C.TYPE_OTHER -> DownloadHelper.forProgressive(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    companion object {
        private val cookieManager: CookieManager = buildCookieManager()

        /**
         * ACCEPT_ORIGINAL_SERVER stores only cookies whose domain matches the server that sent
         * them.
         */
        private fun buildCookieManager() = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER) }

        fun installCookieManager() {
            // The identity check makes repeated calls do nothing, but any other default handler
            // already installed gets replaced.
            if (CookieHandler.getDefault() !== cookieManager) {
                CookieHandler.setDefault(cookieManager)
            }
        }
    }
}
