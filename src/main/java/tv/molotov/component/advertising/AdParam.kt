/*
 * Describes banner sizes that convert to a Google Mobile Ads AdSize, either by name or by explicit
 * width and height.
 */
package tv.molotov.component.advertising

import android.content.res.Resources
import com.google.android.gms.ads.AdSize

sealed class AdParam {
    abstract fun toAdSize(): AdSize

    companion object {
        /** The widest banner that fits: the screen's width, in density-independent pixels. */
        fun maxWidth(): Int = Resources.getSystem().displayMetrics.let { (it.widthPixels / it.density).toInt() }
    }

    data class AdParamName(val name: String) : AdParam() {
        /**
         * Matching is exact, so any unlisted name or a different letter case falls back to FLUID.
         */
        override fun toAdSize(): AdSize = when (name) {
            "leaderboard" -> AdSize.LEADERBOARD
            "banner" -> AdSize.BANNER
            "full_size_banner" -> AdSize.FULL_BANNER
            "medium_rectangle" -> AdSize.MEDIUM_RECTANGLE
            "large_banner" -> AdSize.LARGE_BANNER
            else -> AdSize.FLUID
        }

        companion object
    }

    data class AdParamDimensions(val width: Int, val height: Int) : AdParam() {
        /**
         * Width and height go to AdSize unchanged and are read as density-independent pixels.
         */
        override fun toAdSize() = AdSize(width, height)
    }
}
