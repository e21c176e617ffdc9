package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Creates a repository for a key, such as the URL of the page that it loads. */
fun interface RepositoryFactory<K, R> {
    fun create(key: K): R
}

/** A factory that keeps the repository which [create] makes for a key, and gives that one back for the key after. */
fun <K : Any, R : Any> onePerKey(create: (K) -> R): RepositoryFactory<K, R> {
    val repositories = ConcurrentHashMap<K, R>()
    return RepositoryFactory { key -> repositories.getOrPut(key) { create(key) } }
}
