package unnamed

/** Creates a repository for a key, such as the URL of the page that it loads. */
fun interface RepositoryFactory<K, R> {
    fun create(key: K): R
}
