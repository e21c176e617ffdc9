/*
 * Extends PendingLoad with the same type parameter and adds no members.
 */
package unnamed;

interface TypedFuture<V> extends PendingLoad<V> {}
