package unnamed

import android.graphics.Bitmap
import tv.molotov.android.tech.image.ImageLoadingListener

/** An image load listener that takes every bitmap and does nothing on its own: callers override what they need. */
open class ImageLoadCallback : ImageLoadingListener {
    override fun onLoaded(loadedImage: Bitmap) {}

    override fun isValid(loadedImage: Bitmap): Boolean = true

    override fun onFailedOrCanceled() {}
}
