package unnamed

import kotlin.Result
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

internal class SerializerCache<T> {
    // Serializers cached per list of type arguments
    val serializerCache =
        ConcurrentHashMap<List<KTypeWrapper>, Result<KSerializer<T>>>()
}
