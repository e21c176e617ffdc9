/*
 * Looks up a composition group by key; as written it returns null for every key.
 */
package unnamed

import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup

fun CompositionData.findGroup(key: Any?): CompositionGroup? = null
