/*
 * Abstract base with no members of its own, giving subclasses SerializableMarker.
 */
package unnamed

abstract class BaseSerializable : SerializableMarker
