/*
 * Marker interfaces; TypeMarker and its nested ExtendedTypeMarker both extend KotlinMarker.
 */
package unnamed

interface TypeMarker : KotlinMarker {
    interface ExtendedTypeMarker: KotlinMarker
}
