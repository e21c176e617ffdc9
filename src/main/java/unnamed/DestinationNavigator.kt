/*
 * Carries out a navigation request and then marks it consumed. A known request goes through the
 * NavController when the controller exists and its graph contains the destination id. Otherwise it
 * starts the destination's activity in a cleared task with a fade animation. An unknown request
 * goes to the contract callback or to its own callback. The consume use case runs after both kinds
 * of request.
 */
package unnamed

import unnamed.DestinationEvent as NavigationRequest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import tv.molotov.navigation.ConsumeDestinationUseCase

class DestinationNavigator(
    private val navController: NavController?,
    private val contractNavCallback: (NavigationTarget) -> Unit,
    private val consumeDestinationUseCase: ConsumeDestinationUseCase
) {
    private fun launchDestination(activity: Context, destination: NavigationRequest.Known) {
        val intent = Intent(activity, destination.destinationClazz).apply {
            // The params bundle is added only when a destination id is present, so a request
            // without an id sends no extras.
            destination.destinationId?.let { destinationId ->
                putExtra("NAVIGATION_RESOLVER_ARGS_DESTINATION_ID", destinationId)
                destination.params?.let { params ->
                    putExtra("NAVIGATION_RESOLVER_ARGS_DESTINATION_BUNDLE", params)
                }
            }
        }

        val options = ActivityOptions.makeCustomAnimation(
            activity,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).toBundle()
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the started activity
        // becomes the root of that task.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        activity.startActivity(intent, options)
    }

    fun navigate(activity: Activity, destination: NavigationRequest) {
        when (destination) {
            is NavigationRequest.Known -> {
                val id = destination.destinationId
                // Navigate in place when the graph knows the destination, otherwise start its activity
                if (id != null && navController != null && navController.graph.findNode(id) != null) {
                    // Pops back to the destination before navigating to it. The pop is inclusive
                    // only when navOptions says so and is non-inclusive when navOptions is null.
                    if (destination.shouldPopUpTo) {
                        navController.popBackStack(
                            id,
                            destination.navOptions?.isPopUpToInclusive() ?: false
                        )
                    }
                    navController.navigate(
                        id,
                        destination.params,
                        destination.navOptions,
                        destination.extras
                    )
                } else {
                    launchDestination(activity, destination)
                }
            }
            is NavigationRequest.Unknown -> {
                // The request's own callback runs only when navIntent is null, because the let
                // block returns Unit, which is non-null.
                destination.navIntent?.let {
                    contractNavCallback.invoke(it)
                } ?: destination.callback?.invoke(activity)
            }
        }

        // Runs even when an unknown request has neither navIntent nor callback set.
        consumeDestinationUseCase.invoke()
    }

    companion object
}
