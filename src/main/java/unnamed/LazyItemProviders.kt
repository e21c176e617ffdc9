/*
 * Fallback item answers for a lazy layout: no content type, no index for any key, and a key
 * derived from the index.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey

// Default implementations of LazyLayoutItemProvider members
fun defaultContentType(provider: LazyLayoutItemProvider, index: Int): Any? = null

/**
 * Returning -1 reports every key as unknown.
 */
fun defaultIndex(provider: LazyLayoutItemProvider, key: Any): Int = -1

fun defaultKey(provider: LazyLayoutItemProvider, index: Int): Any = getDefaultLazyLayoutKey(index)
