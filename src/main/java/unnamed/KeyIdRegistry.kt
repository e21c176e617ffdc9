/*
 * Maps key classes to integer ids by qualified name, leaving the lookup and caching to the
 * subclass's computeId over one shared concurrent map. The mapping function it is given ignores
 * the name and takes the next value from a counter that starts at 0.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * Register a key (a [KClass]) to an integer identifier.
 */
abstract class KeyIdRegistry<K, V> {

    private val keyIds = ConcurrentHashMap<String, Int>()
    private val nextId = AtomicInteger(0)

    fun <T: V, KK: K> keyOf(kClass: KClass<KK>): RegistryKey<K, V, T> {
        return RegistryKey(idOf(kClass))
    }

    fun <T: K> idOf(kClass: KClass<T>): Int {
        // qualifiedName is null for local and anonymous classes, so the !! throws for them.
        val keyName = kClass.qualifiedName!!
        return idOfQualifiedName(keyName)
    }

    fun idOfQualifiedName(keyQualifiedName: String): Int {
        return computeId(keyIds, keyQualifiedName) { nextId.getAndIncrement() }
    }

    protected val keyIdValues get(): Collection<Int> = keyIds.values

    abstract fun computeId(cache: ConcurrentHashMap<String, Int>, key: String, mappingFunction: (String) -> Int): Int

}
