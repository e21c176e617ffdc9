/*
 * Glide transformation that scales a bitmap to cover a target size and crops the overflow, centred
 * horizontally and placed vertically by cropType. The source is drawn into a pooled bitmap through
 * a rectangle that can extend past that bitmap's edges. The cache key, equals and hashCode all use
 * width, height and cropType.
 */
package tv.molotov.android.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF

import java.security.MessageDigest

import kotlin.math.max

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.Key

/**
 * Glide [BitmapTransformation] to apply a crop and fill to bitmaps.
 *
 * @property width destination width
 * @property height destination height
 * @property cropType define the vertical gravity to adapt the image in existing rectangle
 */
class CropTransformation(
    private var width: Int,
    private var height: Int,
    private var cropType: CropType = CropType.TOP
) : BaseGlideTransformation() {

    companion object {
        private const val VERSION = 1
        private val ID = "tv.molotov.android.utils.glide.CropTransformation.$VERSION"
    }

    enum class CropType {
        TOP,
        CENTER,
        BOTTOM
    }

    /**
     * Bumping VERSION changes ID and so every disk cache key this class writes.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + width + height + cropType).toByteArray(Key.CHARSET))
    }

    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Zero keeps the source dimension. The size is resolved per image, so the fields and the
        // keys and equality built from them stay as configured.
        val width = if (width == 0) toTransform.width else width
        val height = if (height == 0) toTransform.height else height

        val config: Bitmap.Config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val bitmap: Bitmap = pool.get(width, height, config)
        bitmap.setHasAlpha(true)

        // The larger ratio makes the scaled image cover both dimensions: a 400x400 source into a
        // 200x100 target gives max(0.5, 0.25) = 0.5, so it is drawn 200x200.
        val scale = max(
            width.toFloat() / toTransform.width,
            height.toFloat() / toTransform.height
        )
        val scaleX = scale * toTransform.width
        val scaleY = scale * toTransform.height
        // This is negative when the scaled image is wider than the target, cropping equally from
        // both sides.
        val left = (width - scaleX) / 2
        val top = verticalOffset(scaleY, height)
        val targetRect = RectF(left, top, left + scaleX, top + scaleY)
        setCanvasBitmapDensity(toTransform, bitmap)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(toTransform, null, targetRect, null)
        return bitmap
    }

    /**
     * In the 200x200-into-200x100 example, TOP gives 0, CENTER gives -50 and BOTTOM gives -100;
     * each hides 100 rows.
     */
    private fun verticalOffset(scaleY: Float, height: Int): Float {
        return when (cropType) {
            CropType.CENTER -> (height - scaleY) / 2

            CropType.BOTTOM -> height - scaleY

            else -> 0f
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is CropTransformation
                && other.width == width
                && other.height == height
                && other.cropType == cropType
    }

    /**
     * Uses the same fields as equals, so equal instances hash the same.
     */
    override fun hashCode(): Int {
        return (ID.hashCode()
                + (width * 100000)
                + (height * 1000)
                + (cropType.ordinal * 10))
    }

    override fun toString(): String {
        return "CropTransformation(width=$width, height=$height, cropType=$cropType)"
    }

}
