/*
 * Caches serializers per key class and type-argument list. compute runs once per pair, and its
 * Result, including a failure, is stored and returned afterwards.
 */
package unnamed

import kotlin.Result
import kotlinx.serialization.KSerializer

internal class SerializerCache2<T>(private val compute: (gl4<Any>, List<qo4>) -> KSerializer<T>) : TypeResolver<T> {
    private val cache = PerClassStore<SerializerCache<T>>()

    override fun resolve(key: gl4<Any>, types: List<qo4>): Result<KSerializer<T>> {
        val holder = cache[uj4.b(key)]
        val entry = holder.cache.get() ?: holder.getOrCreate { SerializerCache<T>() }
        return entry.serializerCache.getOrPut(types.map(::KTypeWrapper)) {
            runCatching { compute(key, types) }
        }
    }
}
