package unnamed

/**
 * Marker interface
 */
interface PageMarker : t69
