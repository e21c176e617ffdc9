/*
 * Marker type extending MarkerInterface and adding no members of its own.
 */
package unnamed

interface BaseMarkerInterface : MarkerInterface
