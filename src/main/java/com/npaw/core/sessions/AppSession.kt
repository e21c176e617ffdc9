/*
 * Application-level session that takes its config from a CoreSession root and expires after
 * inactivity or after a fixed lifetime. Reads of state, isActive and isExpired first re-check
 * expiry with the current timeout, so expiry is found on access rather than by a timer.
 * onRequestSent records request times.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

/**
 * AppSession - Application-level session
 * Has a 2-minute default timeout for inactivity.
 */
open class AppSession(
    rootSession: CoreSession
) : Session(rootSession.config, rootSession) {

    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 2 * 60 * 1000L // 2 minutes
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 2 * 24 * 60 * 60 * 1000L // 2 days
    }

    /**
     * Recomputed on every read from seconds: a sessionTime of 30 gives 30000 ms, and 0 or less
     * gives 120000 ms.
     */
    private val sessionTimeoutMs: Long
        get() = if (config.sessionTime > 0) {
            config.sessionTime * 1000L
        } else {
            DEFAULT_SESSION_TIMEOUT_MS
        }

    private val expirationManager = ExpirationManager(
        session = this,
        timeoutMs = sessionTimeoutMs,
        maxDurationMs = DEFAULT_MAX_DURATION_SESSION_MS
    )

    // The manager may still be unset while the parent constructor runs
    override val state: State get() {
        expirationManager?.checkExpiration(sessionTimeoutMs)
        return currentState
    }

    override fun isActive(): Boolean {
        expirationManager?.checkExpiration(sessionTimeoutMs)
        return super.isActive()
    }

    override fun isExpired(): Boolean {
        expirationManager?.checkExpiration(sessionTimeoutMs)
        return super.isExpired()
    }

    override fun onRequestSent() {
        expirationManager?.onRequestSent()
    }
}
