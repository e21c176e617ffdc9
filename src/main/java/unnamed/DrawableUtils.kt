/*
 * Provides size helpers for drawable arrays, where only slots 0 and 2 are read, and conversions
 * for a single drawable. A null drawable measures as zero, so partially filled arrays work. Any
 * array passed in must still have at least three entries.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable?.intrinsicHeight() = this?.intrinsicHeight ?: 0

// Only the drawables at index 0 and 2 are taken into account
fun Array<Drawable?>.maxIntrinsicHeight() = this[0].intrinsicHeight().coerceAtLeast(this[2].intrinsicHeight())

/**
 * Adds the widths of slots 0 and 2; for example, 24 and 16 give 40, and 24 with a null slot gives
 * 24.
 */
fun Array<Drawable?>.totalIntrinsicWidth() = this[0].intrinsicWidth() + this[2].intrinsicWidth()

fun Drawable?.intrinsicWidth() = this?.intrinsicWidth ?: 0

fun Array<Drawable?>.hasDrawables() = this[0] != null || this[2] != null

/**
 * If width or height is null, the receiver is returned unchanged; otherwise it is drawn once into
 * an ARGB_8888 bitmap of that pixel size.
 */
fun Drawable.toBitmapDrawable(context: Context, @Px width: Int?, @Px height: Int?): Drawable {
    var drawable: Drawable = this
    if (width != null && height != null) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The drawable paints into its bounds, so the bounds are set to the whole bitmap before
        // drawing.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        drawable = BitmapDrawable(context.resources, bitmap)
    }
    return drawable
}

fun Drawable.tint(@ColorInt tintColor: Int?): Drawable {
    // A null colour leaves the drawable alone; the tint is set on the result of
    // DrawableCompat.wrap, while the receiver itself is what gets returned.
    tintColor?.also { tint ->
        DrawableCompat.setTintList(DrawableCompat.wrap(this), ColorStateList.valueOf(tint))
    }
    return this
}
