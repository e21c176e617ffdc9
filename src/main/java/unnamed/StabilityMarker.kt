package unnamed

/**
 * Declares no state or members.
 */
internal class StabilityMarker
