package unnamed

import android.graphics.Color

/** Colours the image helpers fall back on. */
object DefaultColors {
    /** Painted behind an image that failed to load. */
    val errorBackground: Int = Color.DKGRAY
}
