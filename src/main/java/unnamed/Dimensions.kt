/*
 * Converts a pixel count to whole dp using the system display density, truncating the fraction.
 */
package unnamed

import android.content.res.Resources

internal fun pxToDp(px: Int) = (px / Resources.getSystem().displayMetrics.density).toInt()
