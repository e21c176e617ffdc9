/*
 * Marker type with no members that only implements BindingMarker.
 */
package unnamed;

public final class EmptyBinding implements BindingMarker {
}
