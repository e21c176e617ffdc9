// Stand-in for the video analytics SDK's string helper, which no registry serves.
package com.npaw.balancer.utils

object StringUtil {
    /** A rendition as "WIDTHxHEIGHT@BITRATE" (e.g. "1280x720@2.5Mbps"), leaving out the parts that are unknown (not positive). */
    @JvmStatic
    fun rendition(width: Int, height: Int, bitrate: Int): String? {
        val size = if (width > 0 && height > 0) "${width}x$height" else ""
        val rate = when {
            bitrate <= 0 -> ""
            bitrate < 1_000 -> "${bitrate}bps"
            bitrate < 1_000_000 -> "${Math.round(bitrate / 1_000.0)}Kbps"
            else -> "${Math.round(bitrate / 100_000.0) / 10.0}Mbps"
        }
        return when {
            size.isEmpty() && rate.isEmpty() -> null
            size.isEmpty() -> rate
            rate.isEmpty() -> size
            else -> "$size@$rate"
        }
    }
}
