/*
 * Immutable button state that bundles display text, a purchase flag and a click callback.
 */
package unnamed

data class BundleOptionsContinueButtonUiModel(
    val label: String,
    val didUserPurchasedAnOption: Boolean,
    val description: String?,
    val onClick: () -> Unit,
)
