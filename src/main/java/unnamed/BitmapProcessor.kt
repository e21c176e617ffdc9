package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * The step a loaded bitmap goes through before an image view shows it (`loadImageInto`). No file
 * says what it changes: the bitmap is shown as it was loaded.
 */
class BitmapProcessor private constructor(private val context: Context) {

    fun process(bitmap: Bitmap): Bitmap = bitmap

    companion object {
        fun from(context: Context): BitmapProcessor = BitmapProcessor(context.applicationContext)
    }
}
