/*
 * Empty marker class with no members or state.
 */
package unnamed

class StabilityMarker
