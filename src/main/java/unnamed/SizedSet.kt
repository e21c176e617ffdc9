/*
 * Abstract mutable set on AbstractSet whose subclasses must supply add and size.
 */
package unnamed

import java.util.AbstractSet

internal abstract class SizedSet<E> protected constructor() : AbstractSet<E>(), MutableSet<E> {
    abstract override fun add(element: E): Boolean

    abstract override val size: Int
}
