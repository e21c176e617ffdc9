/*
 * Links a logo URL to a click callback; data class equality compares the lambda by reference.
 */
package unnamed

data class ProductOptionUiModel(
    val logoUrl: String,
    val onClickAction: () -> Unit,
)
