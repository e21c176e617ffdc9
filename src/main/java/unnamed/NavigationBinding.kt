/*
 * Connects an activity to navigation requests: requests from the injected DestinationFlow go to a
 * DestinationNavigator while the activity is resumed. Optionally, a destination id and bundle
 * stored in the launching intent are wrapped as a Known request and navigated to on the
 * NavController unless the caller's predicate vetoes it.
 */
package unnamed

import unnamed.DestinationEvent as NavigationRequest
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
import tv.molotov.navigation.DestinationFlow

/**
 * Handle automatic navigation, retrieve the last destination request from the intent or any fresh destination
 * request
 */
fun AppCompatActivity.bindNavigation(
    @IdRes navControllerId: Int? = null,
    shouldRetrieveLastDestination: Boolean = false,
    contractNavCallback: (NavigationTarget) -> Unit = ::noopContractCallback,
    interceptDestination: (NavigationRequest.Known) -> Boolean = ::allowDestination
) {
    // A null id gives a null controller, which also disables the intent replay below.
    val navController = navControllerId?.let { findNavController(it) }
    val destinationNavigator = DestinationNavigator(
        navController = navController,
        contractNavCallback = contractNavCallback,
        consumeDestinationUseCase = get()
    )

    // flowWithLifecycle collects only while at least RESUMED and restarts on each return to it;
    // launchIn ties the job to the activity's lifecycleScope.
    get<DestinationFlow>().flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
        .onEach { destinationNavigator.navigate(this@bindNavigation, it) }
        .launchIn(lifecycleScope)
        .start()

    // A true result from interceptDestination skips the default navigation; the default
    // allowDestination always returns false, so every stored destination is navigated to.
    if (navController != null && shouldRetrieveLastDestination) {
        resolveIntentDestination()?.also { storedDestination ->
            if (!interceptDestination(storedDestination)) {
                navController.navigateToDestination(storedDestination)
            }
        }
    }
}

private fun noopContractCallback(it: NavigationTarget) {}

private fun allowDestination(it: NavigationRequest.Known): Boolean = false

private fun NavController.navigateToDestination(knownRequest: NavigationRequest.Known) {
    // A request without a destination id is dropped silently.
    val destinationId = knownRequest.destinationId ?: return
    navigate(destinationId, knownRequest.params)
}

private fun AppCompatActivity.resolveIntentDestination(): NavigationRequest.Known? {
    val intentExtras = intent.extras
    // -1 marks an absent id: getInt returns it for a missing key, and null extras give null; both
    // make the function return null.
    val savedDestinationId = intentExtras?.getInt("NAVIGATION_RESOLVER_ARGS_DESTINATION_ID", -1)
    val destinationParams = intentExtras?.getBundle("NAVIGATION_RESOLVER_ARGS_DESTINATION_BUNDLE")

    return savedDestinationId.takeIf { it != -1 }?.let {
        NavigationRequest.Known(
            destinationId = it,
            destinationClazz = javaClass,
            params = destinationParams
        )
    }
}
