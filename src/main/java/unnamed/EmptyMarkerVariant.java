/*
 * Implements Marker3 with no members and no state of its own.
 */
package unnamed;

final class EmptyMarkerVariant implements Marker3 {
}
