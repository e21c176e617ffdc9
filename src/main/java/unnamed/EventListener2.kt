/*
 * Single-method callback that receives a Node and can be written as a lambda.
 */
package unnamed

fun interface EventListener2 {
    fun onEvent(node: Node)
}
