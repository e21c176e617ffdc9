package tv.molotov.android.utils

import tv.molotov.android.BaseMolotovApplication

interface ApplicationEventListener {
    suspend fun onUserSynchronized()
    suspend fun onLogout()
    /**
     * nextStep is handed over so the listener decides when the login flow moves on.
     */
    suspend fun onLogin(nextStep: () -> Unit)
    /**
     * The only non-suspending callback, so it can be called outside a coroutine.
     */
    fun onUserCorrupted()
    suspend fun beforeHomeRedirectionFromSplash(nextStep: () -> Unit)

    suspend fun onLandingRedirection(
        nextStep: () -> Unit,
    )

    /**
     * The app went to the foreground or the background (the home follows it while started).
     */
    suspend fun onApplicationLifecycleChanged(lifecycle: BaseMolotovApplication.Lifecycle)
}
