/*
 * A page type that combines InnerType and PageMarker and exposes its coordinator.
 */
package unnamed

interface FeatureScreen : InnerType, PageMarker {

    val coordinator: Coordinator
}
