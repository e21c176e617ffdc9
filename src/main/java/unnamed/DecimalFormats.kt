/*
 * Holds four per-thread DecimalFormat slots and a debug flag fixed to false.
 */
package unnamed

import java.text.DecimalFormat

internal object DecimalFormats {
    private const val DEBUG = false

    /** Four per-thread formatter slots. */
    private val formatters = Array(4) { java.lang.ThreadLocal<DecimalFormat>() }

    @JvmStatic
    val isDebug: Boolean
        get() = DEBUG
}
