/*
 * Coroutine context element holding an optional name; equality, hashing and printing all go by
 * that name.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CoroutineName protected constructor() : AbstractContextElement(Key) {
    /**
     * Companion Key that identifies this element type within a CoroutineContext.
     */
    companion object Key : CoroutineContext.Key<CoroutineName>

    private var name: String? = null

    fun getName(): String? = name

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CoroutineName) {
            return false
        }

        return name == other.name
    }


    /**
     * A null name hashes to 0, consistent with equals treating two null names as equal.
     */
    override fun hashCode(): Int = name?.hashCode() ?: 0

    override fun toString(): String = "CoroutineName($name)"
}
