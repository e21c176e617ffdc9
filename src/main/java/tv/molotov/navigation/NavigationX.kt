/*
 * Wires an activity to app navigation. Destinations emitted by a Koin-provided flow are handed to
 * a NavigationDelegate, and a destination id and bundle carried in the launch intent extras are
 * navigated to once, at bind time, when a nav host exists.
 */
package tv.molotov.navigation

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import unnamed.DestinationRequest
import unnamed.NavigationTarget as NavigationAction
import unnamed.NavigationDelegate

fun AppCompatActivity.bindNavigation(
    @IdRes navHostId: Int?,
    callbackNavResolverArgs: Boolean,
    contractNavCallback: (NavigationAction) -> Unit
) {
    // Null when no nav host id is given; the delegate is still built with it, and the intent
    // replay below is skipped.
    val navController = navHostId?.let { findNavController(it) }

    val delegate = NavigationDelegate(
        navController,
        contractNavCallback,
        get<ConsumeDestinationUseCase>()
    )

    // Collection runs in lifecycleScope, and destinations are handled only while the activity is
    // at least RESUMED.
    get<DestinationFlow>()
        .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
        .onEach {
            delegate.handle(this, it)
        }
        .launchIn(lifecycleScope)
        .start()

    // Only replay the destination passed through the intent when a nav host is available.
    if (navController != null && callbackNavResolverArgs) {
        this.resolveDestinationArgs()?.navigateToResolvedDestination(navController)
    }
}

private fun DestinationRequest.Args.navigateToResolvedDestination(navController: NavController) {
    destinationId?.let { navController.navigate(it, bundle) }
}

private fun AppCompatActivity.resolveDestinationArgs(): DestinationRequest.Args? =
    intent.extras?.let { extras ->
        val id =
            extras.getInt("NAVIGATION_RESOLVER_ARGS_DESTINATION_ID", -1)

        val bundle =
            extras.getBundle("NAVIGATION_RESOLVER_ARGS_DESTINATION_BUNDLE")

        // -1 is the default getInt returns when the id extra is missing, so it marks that there is
        // no destination. For example, extras with only a bundle yield null and nothing is
        // navigated.
        if (id != -1) {
            DestinationRequest.Args(
                destinationId = id,
                startFromClass = javaClass,
                bundle = bundle
            )
        } else {
            null
        }
    }
