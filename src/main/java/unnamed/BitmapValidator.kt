package unnamed

import android.graphics.Bitmap

/** An image load listener that takes a bitmap that is still usable (not recycled); callers override what they need. */
abstract class BitmapValidator : ImageLoadCallback() {
    override fun isValid(loadedImage: Bitmap): Boolean = !loadedImage.isRecycled
}
