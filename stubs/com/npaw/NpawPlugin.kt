// Stand-in for the video analytics SDK's plugin, which no registry serves: it keeps the options
// it was started with and builds the video adapters that report one playback each; nothing is sent.
package com.npaw

import android.app.Application
import com.npaw.analytics.video.VideoAdapter
import com.npaw.core.options.AnalyticsOptions

class NpawPlugin internal constructor(
    val accountCode: String?,
    val application: Application?,
    private val analyticsOptions: AnalyticsOptions
) {
    private val videoAdapters = mutableListOf<VideoAdapter>()

    fun getAnalyticsOptions(): AnalyticsOptions = analyticsOptions

    fun videoBuilder(): VideoAdapter.Builder = VideoAdapter.Builder(this)

    internal fun register(adapter: VideoAdapter) {
        videoAdapters.add(adapter)
    }

    internal fun unregister(adapter: VideoAdapter) {
        videoAdapters.remove(adapter)
    }

    internal fun destroy() {
        videoAdapters.toList().forEach { it.destroy() }
    }
}
