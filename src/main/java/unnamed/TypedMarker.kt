/*
 * A marker interface that adds no members to TypeSystemMarker.
 */
package unnamed

interface TypedMarker : TypeSystemMarker
