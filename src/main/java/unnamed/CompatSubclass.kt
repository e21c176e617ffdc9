/*
 * Declares an internal open subclass of CompatBase that adds no members.
 */
package unnamed

internal open class CompatSubclass : CompatBase()
