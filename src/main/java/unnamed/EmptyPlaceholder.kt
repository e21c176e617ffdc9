/*
 * Declares a Placeholder subtype that adds no members or behaviour of its own.
 */
package unnamed

internal class EmptyPlaceholder : Placeholder()
