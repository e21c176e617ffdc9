/*
 * Shows each navigation destination's fragment inside a modal wrapper: a dialog on tablets, a
 * bottom sheet on other devices. navigate hands off to showModal, which builds the target
 * fragment, shows the wrapper under the "ModalFragment" tag and places the fragment in its
 * container. A shared lifecycle observer makes a user dismissal pop the nav back stack, while
 * popBackStack dismisses the tagged wrapper after detaching that observer.
 */
package tv.molotov.navigation.navigator.modal

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceType
import unnamed.ModalBottomSheetFragment
import unnamed.R

@Navigator.Name("modal-fragment")
public class ModalFragmentNavigator constructor(
	private val context: Context,
	private val fragmentManager: FragmentManager,
	private val appInfos: AppInfos
) : Navigator<ModalFragmentNavigator.Destination>() {
	// pop back stack when the modal dialog was dismissed
	private val observer: LifecycleEventObserver = LifecycleEventObserver { source, event ->
		if (event == Lifecycle.Event.ON_STOP) {
			(source as? DialogFragment)?.run {
				// Only a stop that comes after the dialog has closed pops the back stack.
				if (requireDialog()?.isShowing == false) {
					NavHostFragment.findNavController(this).popBackStack()
				}
			}
		}
	}

	@NavDestination.ClassType(Fragment::class)
	public class Destination(navigator: ModalFragmentNavigator) :
		androidx.navigation.fragment.FragmentNavigator.Destination(navigator)

	override fun createDestination(): Destination = Destination(this)

	fun showModal(
		destination: Destination,
		args: Bundle?,
		navOptions: NavOptions?,
		navigatorExtras: Extras?
	): NavDestination {
		val className = destination.className
		val fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
		fragment.arguments = args
		val (modalDialogFragment, frameLayoutId) =
			if (appInfos.deviceInfos.deviceType == DeviceType.TABLET) {
				ModalDialogFragment() to R.id.framelayout_modal_dialog_container
			} else {
				ModalBottomSheetFragment() to R.id.framelayout_modal_bottom_sheet_container
			}
		modalDialogFragment.lifecycle.addObserver(observer)
		/**
		 * showNow runs at once, so the wrapper's container view exists before the child commit
		 * below.
		 */
		modalDialogFragment.showNow(fragmentManager, "ModalFragment")
		modalDialogFragment.childFragmentManager
			.beginTransaction()
			.replace(frameLayoutId, fragment)
			.commitNow()

		/**
		 * Returning the destination lets the NavController record it on its back stack.
		 */
		return destination
	}

	override fun navigate(
		destination: Destination,
		args: Bundle?,
		navOptions: NavOptions?,
		navigatorExtras: Extras?
	): NavDestination = showModal(destination, args, navOptions, navigatorExtras)

	override fun popBackStack(): Boolean {
		(fragmentManager.findFragmentByTag("ModalFragment"))?.run {
			// The observer is detached first, or the stop caused by this dismiss would pop the
			// back stack again.
			lifecycle.removeObserver(observer)
			(this as? DialogFragment)?.dismiss()
		}
		// Reports success even when no tagged modal is found.
		return true
	}

	companion object
}
