/*
 * Memberless implementation of Marker3, adding no state or behavior.
 */
package unnamed;

final class NullMarker implements Marker3 {
}
