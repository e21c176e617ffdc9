package unnamed;

/**
 * Declares no members; it only supplies the Marker3 type.
 */
final class EmptyMarker2 implements Marker3 {
    // Empty marker implementation
}
