/*
 * Base for mutable lists on java.util.AbstractList: subclasses supply size, get, and indexed set,
 * add and removeAt.
 */
package unnamed

abstract class AbstractSizedList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {

    abstract override val size: Int
    abstract override fun removeAt(index: Int): E
    abstract override fun set(index: Int, element: E): E
    abstract override fun add(index: Int, element: E)
}
