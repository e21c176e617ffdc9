/*
 * Base collection whose subclasses must supply size and implement add.
 */
package unnamed

import java.util.AbstractCollection

abstract class SizedCollection<E> protected constructor() : AbstractCollection<E>() {
    abstract override fun add(element: E): Boolean

    abstract override val size: Int
}
