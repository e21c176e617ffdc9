/*
 * Base for registries that store values by string key and keep an ordered list of entries, which
 * iteration and isEmpty read. Subclasses provide the storage and put, and putByClass uses a
 * class's qualified name as the key.
 */
package unnamed

import kotlin.reflect.KClass

/** Iterable registry of values, which can be registered by class name. */
abstract class TypedRegistry<K, V : Any> : Iterable<V> {

    protected abstract val keyedStorage: KeyIdRegistry<K, V>

    protected abstract val entries: ListBase<V>

    protected abstract fun put(key: String, value: V)

    protected fun putByClass(tClass: KClass<out K>, value: V) {
        // The !! throws for classes that have no qualified name, such as local or anonymous
        // classes.
        val key = tClass.qualifiedName!!
        put(key, value)
    }

    override fun iterator(): Iterator<V> = entries.iterator()

    val isEmpty
        get() = entries.size == 0

    abstract class IndexedDelegate<K, V : Any, T : V>(private val index: Int) {

        /**
         * The cast is unchecked, so a wrong type at this index fails only later, where the value
         * is used as T.
         */
        protected fun getValue(thisRef: TypedRegistry<K, V>): T? = @Suppress("UNCHECKED_CAST") thisRef.entries[index] as T?
    }
}
