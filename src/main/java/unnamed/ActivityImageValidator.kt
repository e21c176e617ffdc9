package unnamed

import android.app.Activity
import android.graphics.Bitmap

/** An image load listener that takes a bitmap only while its activity is still shown: callers override what they need. */
open class ActivityImageValidator(private val activity: Activity) : ImageLoadCallback() {
    override fun isValid(loadedImage: Bitmap): Boolean = !activity.isFinishing && !activity.isDestroyed
}
