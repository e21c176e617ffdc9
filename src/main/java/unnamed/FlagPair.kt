/*
 * Holds two immutable boolean flags, named only by their position.
 */
package unnamed

class FlagPair(val first: Boolean, val second: Boolean)
