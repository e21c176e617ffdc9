/*
 * Root session that starts from a default FastData config and fetches the real one in the
 * background. Construction calls init, which requests the config. A response with a non-empty
 * token replaces the config and moves the session from INIT to READY. An empty token or an
 * exception leaves it in INIT, so a later init call can retry.
 */
package com.npaw.core.sessions

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.sessions.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * CoreSession - The root session that holds the FastData configuration
 * Fetches configuration from FastData API on initialization.
 */
class CoreSession(
    private val fastDataService: FastDataService,
    private val retryInterval: Long = 1000L
) : Session(fastDataService.defaultFastDataConfig, null) {

    private var lastRequestTime: Long = 0L
    private val isRequestingConfig = AtomicBoolean(false)

    private fun requestConfig() {
        val now = System.currentTimeMillis()
        // Skips unless the session is still INIT and at least retryInterval ms have passed: with
        // 1000, a call 400 ms after the last attempt does nothing.
        if (currentState != State.INIT || now - lastRequestTime < retryInterval) return

        // The flag lets only one fetch run at a time; it is cleared when the coroutine completes,
        // whether it succeeded or threw.
        if (isRequestingConfig.compareAndSet(false, true)) {
            lastRequestTime = now

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val fastDataConfig = fastDataService.requestConfig()
                    if (!fastDataConfig.token.isNullOrEmpty()) {
                        config = fastDataConfig
                        if (state == State.INIT) {
                            updateState(State.READY)
                        }
                    } else {
                        updateState(State.INIT)
                    }
                } catch (e: Exception) {
                    updateState(State.INIT)
                }
            }.invokeOnCompletion {
                isRequestingConfig.set(false)
            }
        }
    }

    init {
        init()
    }

    override fun init() {
        requestConfig()
    }
}
