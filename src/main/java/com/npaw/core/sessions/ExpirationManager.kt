/*
 * Tracks the first and latest request times of a session and marks it EXPIRED once the gap since
 * the latest request exceeds timeoutMs, or the time since the first request exceeds maxDurationMs.
 * Checks happen only when checkExpiration runs, and before any request neither limit can trigger.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

internal class ExpirationManager(
    private val session: Session,
    private var timeoutMs: Long,
    private var maxDurationMs: Long
) {
    private var lastRequestTime: Long? = null
    private var firstRequestTime: Long? = null
    private var isExpired: Boolean = false

    fun checkExpiration(currentExpirationTimeoutMs: Long? = null) {
        synchronized(this) {
            currentExpirationTimeoutMs?.takeIf { it != timeoutMs }
                ?.let {
                    timeoutMs = it
                }

            val currentTime = System.currentTimeMillis()
            // Strictly greater: with timeoutMs 120000, a check exactly 120000 ms after the last
            // request does not expire.
            val isTimeoutExpired = lastRequestTime?.let { currentTime - it > timeoutMs } ?: false
            val isDurationMaxExpired = firstRequestTime?.let { currentTime - it > maxDurationMs } ?: false

            if (isTimeoutExpired || isDurationMaxExpired) {
                isExpired = true
                session.updateState(Session.State.EXPIRED)
            }
        }
    }

    fun isExpired(): Boolean {
        checkExpiration()
        return isExpired
    }

    fun onRequestSent() {
        val currentTime = System.currentTimeMillis()
        firstRequestTime ?: run { firstRequestTime = currentTime }
        synchronized(this) {
            lastRequestTime = currentTime
        }
    }
}
