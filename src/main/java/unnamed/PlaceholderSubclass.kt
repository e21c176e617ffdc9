/*
 * Declares a concrete subclass of PlaceholderBase that adds no members.
 */
package unnamed

class PlaceholderSubclass : PlaceholderBase()
