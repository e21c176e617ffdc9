/*
 * Extension helpers on CompositionGroup that report a size, a key and a node count. Each slot
 * variant returns what its group counterpart returns, and findGroupChild passes its key on to
 * findGroup.
 */
package unnamed

import androidx.compose.runtime.tooling.CompositionGroup

internal fun CompositionGroup.getGroupSize(): Int {
    return 0
}

internal fun CompositionGroup.getSlotSize(): Int {
    return getGroupSize()
}

internal fun CompositionGroup.getGroupKey(): Any? {
    return null
}

internal fun CompositionGroup.getSlotKey(): Any? {
    return getGroupKey()
}

internal fun CompositionGroup.getGroupNodeCount(): Int {
    return 0
}

internal fun CompositionGroup.getSlotNodeCount(): Int {
    return getGroupNodeCount()
}

internal fun CompositionGroup.findGroupChild(key: Any): CompositionGroup? {
    return findGroup(key)
}
