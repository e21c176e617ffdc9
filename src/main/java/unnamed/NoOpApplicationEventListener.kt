package unnamed

import tv.molotov.android.BaseMolotovApplication
import tv.molotov.android.utils.ApplicationEventListener

/**
 * This class is an empty implementation of [ApplicationEventListener].
 */
class NoOpApplicationEventListener : ApplicationEventListener {

    /**
     * Called when the user is logged in
     */
    override suspend fun onLogin(nextStep: () -> Unit) {
        // Runs nextStep at once so callers that rely on the callback still go on.
        nextStep.invoke()
    }

    /**
     * Called when the user is logged out
     */
    override suspend fun onLogout() {}

    /**
     * Called when the user is corrupted.
     */
    override fun onUserCorrupted() {}

    override suspend fun onLandingRedirection(nextStep: () -> Unit) {
        nextStep.invoke()
    }

    override suspend fun beforeHomeRedirectionFromSplash(nextStep: () -> Unit) {
        nextStep.invoke()
    }

    /**
     * Hooks without a nextStep do nothing and keep no state.
     */
    override suspend fun onUserSynchronized() {
    }

    override suspend fun onApplicationLifecycleChanged(lifecycle: BaseMolotovApplication.Lifecycle) {
    }
}
