/*
 * Returns null for every input, including a null item info.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo

fun placeholderItem(info: LazyListItemInfo?): Any? {
    return null
}
