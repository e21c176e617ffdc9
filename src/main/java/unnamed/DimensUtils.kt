package unnamed

import android.content.Context

/**
 * Widths of the banner tiles, in pixels: a banner 1 takes the screen width less the grid margins
 * (1712 on TV), banners 2, 3 and 4 a half, a third and a quarter of it; the height of a carousel's
 * items.
 */
object DimensUtils {

    private fun contentWidth(context: Context): Int =
        context.resources.displayMetrics.widthPixels -
            2 * context.resources.getDimensionPixelSize(R.dimen.molotov_grid_margin)

    fun getBanner1Width(context: Context, isTv: Boolean): Int = if (isTv) 1712 else contentWidth(context)

    fun getBanner2Width(context: Context): Int = contentWidth(context) / 2

    fun getBanner3Width(context: Context): Int = contentWidth(context) / 3

    fun getBanner4Width(context: Context): Int = contentWidth(context) / 4

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun itemHeight(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.tile_item_height)
}
