package unnamed

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.source.MediaSource

/** The player's Widevine session and media source for a stream, on [MediaSourceCreator]. */
object MediaSourceBuilder {

    /** Licences are asked of the asset's licence server; forceL3 asks the device for software security. */
    @JvmStatic
    fun createDrmSessionManager(creator: MediaSourceCreator, forceL3: Boolean, asset: Asset): DrmSessionManager {
        val callback = HttpMediaDrmCallback(asset.licenseUrl, creator.getDataSourceFactory())
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID) { uuid ->
                FrameworkMediaDrm.newInstance(uuid).apply {
                    if (forceL3) setPropertyString("securityLevel", "L3")
                }
            }
            .build(callback)
    }

    /** The stream's whole address (its url and parameters), DASH, HLS or smooth streaming by its form. */
    @JvmStatic
    fun createMediaSource(drmSessionManager: DrmSessionManager?, creator: MediaSourceCreator, stream: PlaybackStream): MediaSource =
        creator.createMediaSource2(drmSessionManager, Uri.parse(stream.getCacheKey()), null)
}
