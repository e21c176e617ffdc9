/*
 * Extends BaseSource with read-only current frame, next frame and filter properties.
 */
package unnamed

interface ResourceSource : BaseSource {
    val currentFrame: AbstractKotlinType

    val nextFrame: AbstractKotlinType

    val sourceFilter: CallContext
}
