package tv.molotov.android.utils.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.request.target.Target

/**
 * A Glide bitmap transformation handed the context and the bitmap pool: an original size is the
 * source's own; a new bitmap goes back as a pooled resource.
 */
abstract class BaseGlideTransformation : Transformation<Bitmap> {

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val pool = Glide.get(context).bitmapPool
        val source = resource.get()
        val width = if (outWidth == Target.SIZE_ORIGINAL) source.width else outWidth
        val height = if (outHeight == Target.SIZE_ORIGINAL) source.height else outHeight
        val transformed = transform(context.applicationContext, pool, source, width, height)
        return if (transformed == source) resource else BitmapResource.obtain(transformed, pool)!!
    }

    protected abstract fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap

    /** The drawn bitmap keeps the source's density. */
    protected fun setCanvasBitmapDensity(toTransform: Bitmap, canvasBitmap: Bitmap) {
        canvasBitmap.density = toTransform.density
    }
}
