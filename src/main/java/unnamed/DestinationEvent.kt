/*
 * Models a navigation request as one of two kinds. Unknown carries an optional navigation target
 * and an optional callback run on an Activity. Known names a destination Activity class, with an
 * optional destination id, arguments, nav options, fragment extras and a pop-up flag. Both kinds
 * hand-write equals, hashCode and toString over all their fields, so two events are equal only
 * when every field matches.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

sealed class DestinationEvent {

	class Unknown(
		val navIntent: NavigationTarget? = null,
		val callback: (Activity.() -> Unit)? = null
	) : DestinationEvent() {

		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is Unknown) {
				return false
			}

			if (navIntent != other.navIntent) {
				return false
			}
			// Kotlin lambdas compare by identity, so two Unknowns built with separately created
			// callbacks are not equal even if the callbacks do the same thing.
			if (callback != other.callback) {
				return false
			}

			return true
		}

		override fun hashCode(): Int {
			// Null fields contribute 0, so an Unknown with no target and no callback hashes to 0.
			var result = navIntent?.hashCode() ?: 0
			result =
				31 * result + (callback?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String {
			return "Unknown(navIntent=${navIntent}, callback=${callback})"
		}
	}

	class Known(
		@IdRes val destinationId: Int? = null,
		val destinationClazz: Class<out Activity>,
		val params: Bundle? = null,
		val navOptions: NavOptions? = null,
		val extras: FragmentNavigator.Extras? = null,
		val shouldPopUpTo: Boolean = false
	) : DestinationEvent() {

		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}

			if (other !is Known) {
				return false
			}

			if (destinationId != other.destinationId) {
				return false
			}
			if (destinationClazz != other.destinationClazz) {
				return false
			}
			// Bundle does not override equals, so params match only when both are null or are the
			// same instance.
			if (params != other.params) {
				return false
			}
			if (navOptions != other.navOptions) {
				return false
			}
			if (extras != other.extras) {
				return false
			}
			if (shouldPopUpTo != other.shouldPopUpTo) {
				return false
			}

			return true
		}

		override fun hashCode(): Int {
			// Uses the usual 31-multiplier fold in the same field order as equals, so equal events
			// get equal hashes.
			var result = destinationId?.hashCode() ?: 0
			result = 31 * result + destinationClazz.hashCode()
			result = 31 * result + (params?.hashCode() ?: 0)
			result = 31 * result + (navOptions?.hashCode() ?: 0)
			result = 31 * result + (extras?.hashCode() ?: 0)
			result = 31 * result + shouldPopUpTo.hashCode()
			return result
		}

		override fun toString(): String {
			return "Known(destinationId=${destinationId}, destinationClazz=${destinationClazz}, params=${params}, navOptions=${navOptions}, extras=${extras}, shouldPopUpTo=${shouldPopUpTo})"
		}
	}
}
