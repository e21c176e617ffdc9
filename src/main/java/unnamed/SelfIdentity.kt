/*
 * Returns the same IdentityValue it is called on, unchanged.
 */
package unnamed

fun IdentityValue.identity(): IdentityValue = this
