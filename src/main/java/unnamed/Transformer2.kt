/*
 * Maps a possibly null Node to another, possibly null, Node.
 */
package unnamed

internal interface Transformer2 {
    fun transform(node: Node?): Node?
}
