/*
 * A closable source that delivers its values of type T to an Emitter from a suspending collect.
 */
package unnamed

interface Collectable<T> : ClosableResource {
    suspend fun collect(collector: Emitter<T>)
}
