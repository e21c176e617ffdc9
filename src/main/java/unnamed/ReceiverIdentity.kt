/*
 * Returns the same ReceiverValue it is called on, unchanged.
 */
package unnamed

fun ReceiverValue.identity(): ReceiverValue = this
