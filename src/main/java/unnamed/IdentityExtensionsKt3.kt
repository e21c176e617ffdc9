/*
 * Extension on qv that returns its receiver itself, unchanged.
 */
package unnamed

public fun qv.identity(): qv {
  return this
}
