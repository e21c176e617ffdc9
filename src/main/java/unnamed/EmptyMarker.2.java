package unnamed;

/**
 * Declares no members, so it adds nothing beyond the Marker3 type.
 */
final class EmptyMarker implements Marker3 {
}
