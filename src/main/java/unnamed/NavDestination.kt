/*
 * Bundles a destination id with optional arguments, nav options and fragment extras. shouldPopUpTo
 * defaults to false.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

data class NavDestination(
    val destinationId: Int,
    val bundle: Bundle?,
    val navOptions: NavOptions?,
    val extras: FragmentNavigator.Extras? = null,
    val shouldPopUpTo: Boolean = false
)
