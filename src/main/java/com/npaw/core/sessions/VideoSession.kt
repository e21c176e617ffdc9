/*
 * Per-playback session tied to a view id that takes its config from its parent session and expires
 * after inactivity or after 24 hours. Like the app session, it re-checks expiry whenever state,
 * isActive or isExpired is read, using a timeout rebuilt from config each time. It records request
 * times through onRequestSent.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

/**
 * VideoSession - Per-playback session
 * Has a 2-minute default timeout for inactivity.
 */
open class VideoSession(
    val viewId: Long,
    rootSession: Session
) : Session(rootSession.config, rootSession) {

    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 2 * 60 * 1000L // 2 minutes
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 24 * 60 * 60 * 1000L // 24 hours
    }

    private val sessionTimeoutMs: Long
        get() = if (config.sessionTime > 0) {
            config.sessionTime * 1000L
        } else {
            DEFAULT_SESSION_TIMEOUT_MS
        }

    private val expirationManager: ExpirationManager = ExpirationManager(
        session = this,
        timeoutMs = sessionTimeoutMs,
        maxDurationMs = DEFAULT_MAX_DURATION_SESSION_MS
    )

    // The manager may still be unset while the parent constructor runs
    override val state: State get() {
        expirationManager?.checkExpiration(sessionTimeoutMs)
        return currentState
    }

    /**
     * Joins the root session's string form and the view id, so a root rendering as abc with viewId
     * 7 gives abc_7.
     */
    override val value: String get() = "${root}_$viewId"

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
