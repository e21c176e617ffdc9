/*
 * Builds the continue-button model from bundle options. A null label becomes an empty string, and
 * the description, purchase flag and click callback pass through unchanged.
 */
package unnamed

fun BundleOptionsEntity.toPurchaseOptionUiModel(
    didUserPurchasedAnOption: Boolean,
    onClick: () -> Unit,
): BundleOptionsContinueButtonUiModel {
    return BundleOptionsContinueButtonUiModel(
        buttonConfirmationLabel = continueButtonLabel.orEmpty(),
        didUserPurchasedAnOption = didUserPurchasedAnOption,
        extraInfoText = continueButtonDescription,
        onClick = onClick
    )
}
