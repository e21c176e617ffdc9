/*
 * Declares a subclass of ib5 that adds no members.
 */
package unnamed

class MapUtilsKt : ib5()
