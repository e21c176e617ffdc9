package tv.molotov.android.utils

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
}
