/*
 * Forwards each level's message and optional throwable to Timber under a one-call tag.
 */
package com.branoren.logger

import timber.log.Timber

/** Logs a message under the caller's tag, through the trees planted in Timber. */
object Logger {

    /**
     * JvmOverloads gives Java callers a two-argument form without a throwable.
     */
    @JvmStatic
    @JvmOverloads
    fun debug(tag: String?, message: String?, t: Throwable? = null) = tagged(tag).d(t, message)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, message: String?, t: Throwable? = null) = tagged(tag).i(t, message)

    @JvmStatic
    @JvmOverloads
    fun warning(tag: String?, message: String?, t: Throwable? = null) = tagged(tag).w(t, message)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, message: String?, t: Throwable? = null) = tagged(tag).e(t, message)

    /**
     * A null tag uses Timber's own tree and its default tag; otherwise Timber.tag applies to the
     * next log call only.
     */
    private fun tagged(tag: String?): Timber.Tree = if (tag == null) Timber.asTree() else Timber.tag(tag)
}
