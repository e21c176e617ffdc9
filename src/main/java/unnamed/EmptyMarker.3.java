package unnamed;

/**
 * A class with no fields or methods; only its type can be used.
 */
final class EmptyMarker {}
