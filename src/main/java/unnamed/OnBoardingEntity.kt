/*
 * Holds one onboarding page's texts and image URLs; foreground optional.
 */
package unnamed

data class OnBoardingEntity(
    val title: String,
    val subtitle: String,
    val backgroundUrl: String,
    val foregroundUrl: String?
)
