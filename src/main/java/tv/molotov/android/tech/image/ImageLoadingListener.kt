/*
 * Callback contract for checking a loaded bitmap's validity, reporting success, and reporting
 * failure or cancellation.
 */
package tv.molotov.android.tech.image

import android.graphics.Bitmap

public interface ImageLoadingListener {
  public fun onLoaded(loadedImage: Bitmap)
  public fun isValid(loadedImage: Bitmap): Boolean
  public fun onFailedOrCanceled()
}
