/*
 * Returns the receiver itself unchanged, as an identity function on ScopeReceiver.
 */
package unnamed

fun ScopeReceiver.identity(): ScopeReceiver = this
