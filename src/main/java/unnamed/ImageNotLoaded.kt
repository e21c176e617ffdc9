/*
 * Carries an optional message and exception, both null unless given.
 */
package unnamed

data class ImageNotLoaded(
    val message: String? = null,
    val exception: Exception? = null,
)
