/*
 * Extension that returns its receiver itself, with no copy made.
 */
package unnamed

fun Target.identity(): Target = this
