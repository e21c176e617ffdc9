/*
 * Holds connection settings with defaults given in seconds, and derives millisecond durations for
 * the beat and ping intervals.
 */
package com.npaw.shared.core.nqs

open class Config(
    open val host: String = "",
    open val token: String? = null,
    open val pingTime: Int = 5,
    open val beatTime: Int = 30,
    open val sessionTime: Int = 120,
) {
    // Durations converted from seconds to milliseconds
    val beatTimeMS: Long get() = beatTime.toLong() * 1000L
    /**
     * Converting to Long before multiplying avoids Int overflow for large values; a pingTime of 5
     * gives 5000 ms.
     */
    val pingTimeMS: Long get() = pingTime.toLong() * 1000L
}
