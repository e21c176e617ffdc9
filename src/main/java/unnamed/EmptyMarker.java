/*
 * Implements Marker3 without declaring any members of its own.
 */
package unnamed;

final class EmptyMarker implements Marker3 {}
