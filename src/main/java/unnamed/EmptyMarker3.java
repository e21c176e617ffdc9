/*
 * Marker3 implementation with no members of its own.
 */
package unnamed;

final class EmptyMarker3 implements Marker3 {
}
