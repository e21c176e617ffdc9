/*
 * Adds skip and take views over a TypedIterable, each giving another TypedIterable.
 */
package unnamed

interface FlowWindow<T> : TypedIterable<T> {
    public fun skip(n: Int): TypedIterable<T>

    public fun take(n: Int): TypedIterable<T>
}
