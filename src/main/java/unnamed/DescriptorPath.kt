/*
 * Keeps a growable stack of slots, each a SerialDescriptor or a map key with an int in indices,
 * and renders it as a path starting with $. Every update acts on the slot at currentDepth, so a
 * descriptor must be pushed before updateDescriptorIndex or the key methods, which fail at depth
 * -1.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Tracks the descriptors and map keys currently being processed and renders them as a path.
 */
class DescriptorPath {
    private var currentObjects = arrayOfNulls<Any>(8)
    /**
     * -1 means no index, -2 marks a map-key slot, and 0 or more is an element index.
     */
    private var indices = IntArray(8) { -1 }
    private var currentDepth = -1

    private fun resize() {
        // Runs when the next slot equals the array size, so 8 slots grow to 16.
        val newSize = currentDepth * 2
        currentObjects = currentObjects.copyOf(newSize)
        indices = indices.copyOf(newSize)
    }

    fun getPath(): String {
        val builder = StringBuilder()
        builder.append("\$")
        val depth = currentDepth + 1
        for (i in 0 until depth) {
            val element = currentObjects[i]
            if (element is SerialDescriptor) {
                // Kind qn8.b renders as [index], e.g. [3]; other kinds add .e(index) only for
                // indices of 0 or more.
                if (element.kind == qn8.b) {
                    if (indices[i] != -1) {
                        builder.append("[")
                        builder.append(indices[i])
                        builder.append("]")
                    }
                } else {
                    val index = indices[i]
                    if (index >= 0) {
                        builder.append(".")
                        builder.append(element.e(index))
                    }
                }
            } else if (element !== RemovedKeyMarker) {
                builder.append("[")
                builder.append("'")
                builder.append(element)
                builder.append("'")
                builder.append("]")
            }
        }
        return builder.toString()
    }

    /**
     * Popping over a key slot removes the key and the descriptor beneath it, so depth 1 holding a
     * key drops to -1.
     */
    fun popDescriptor() {
        val depth = currentDepth
        // -2 marks a slot that holds a map key
        if (indices[depth] == -2) {
            indices[depth] = -1
            currentDepth = depth - 1
        }
        val newDepth = currentDepth
        if (newDepth != -1) {
            currentDepth = newDepth - 1
        }
    }

    fun pushDescriptor(sd: SerialDescriptor) {
        val depth = currentDepth + 1
        currentDepth = depth
        if (depth == currentObjects.size) {
            resize()
        }
        currentObjects[depth] = sd
    }

    fun resetCurrentMapKey() {
        val depth = currentDepth
        if (indices[depth] == -2) {
            currentObjects[depth] = RemovedKeyMarker
        }
    }

    fun updateCurrentMapKey(key: Any?) {
        var depth = currentDepth
        if (indices[depth] != -2) {
            depth++
            currentDepth = depth
            if (depth == currentObjects.size) {
                resize()
            }
        }
        val current = currentDepth
        currentObjects[current] = key
        indices[current] = -2
    }

    fun updateDescriptorIndex(index: Int) {
        indices[currentDepth] = index
    }

    override fun toString(): String {
        return getPath()
    }

    // Stands in for a map key that has been reset
    private object RemovedKeyMarker
}
