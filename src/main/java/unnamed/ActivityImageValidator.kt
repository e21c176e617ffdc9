/*
 * Accepts a loaded bitmap only if the inherited check passes and the activity, or else the
 * fragment, still counts as alive.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.Fragment

abstract class ActivityImageValidator(
	private val activity: Activity,
) : BitmapValidator() {

	private val fragment: Fragment? = null

	override fun isValid(loadedImage: Bitmap): Boolean {
		return super.isValid(loadedImage) &&
			(activity.isAliveActivity() || fragment.isAliveFragment())
	}
}
