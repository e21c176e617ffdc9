// Stand-in for the Mobile Ads SDK's banner size (the ad service is not rebuilt here): a width and
// a height in dp, with the standard sizes that the app names.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {

    override fun equals(other: Any?) = other is AdSize && other.width == width && other.height == height

    override fun hashCode() = 31 * width + height

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val FULL_BANNER = AdSize(468, 60)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)

        /** A size that follows its content: no fixed width or height. */
        @JvmField val FLUID = AdSize(-1, -1)

        /** The given width with a banner's height: a leaderboard's from its width up, else a banner's. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, if (width >= LEADERBOARD.width) LEADERBOARD.height else BANNER.height)
    }
}
