/*
 * Maps bundle-option network data to domain results. mapBundleOption turns each card into Success
 * or Failure, collectSuccesses gathers the results, and the public mappers either keep all options
 * with skip-button labels or keep only the first option plus thumbnail URLs.
 */
package unnamed

import tv.molotov.android.subscription.options.api.model.BundleOptionNetworkModel
import tv.molotov.android.subscription.options.api.model.BundleOptionsNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.toApiRequest

fun BundleOptionsNetworkModel.mapBundleOptions(): Result<DefaultErrorEntity, BundleOptionsEntity> {
    val mappedOptions = bundleCards?.map { bundleOption ->
        bundleOption.mapBundleOption()
    }?.collectSuccesses()

    // A null card list and an empty collected list both give Failure, so Success never holds zero
    // options.
    return if (mappedOptions.isNullOrEmpty()) {
        Result.Failure(DefaultErrorEntity.ErrorWithMessage("No options to show"))
    } else {
        Result.Success(
            BundleOptionsEntity(
                bundleOptions = mappedOptions,
                continueButtonLabel = skipButton?.title,
                continueButtonDescription = skipButton?.outerTitleFormatter?.let { toFormattedText(it) }
            )
        )
    }
}

fun BundleOptionsNetworkModel.mapFirstOptionWithImages(): Result<DefaultErrorEntity, BundleOptionDetailsEntity> {
    // A null card list or no collected option returns Failure early.
    val firstOption = bundleCards?.map { bundleOption ->
        bundleOption.mapBundleOption()
    }?.collectSuccesses()?.firstOrNull() ?: return Result.Failure(DefaultErrorEntity.ErrorWithMessage("No options to show"))

    // Thumbnails without a medium URL are skipped; a null list stays null.
    val images = thumbnails?.mapNotNull { image -> image.medium?.url }

    return Result.Success(
        BundleOptionDetailsEntity(
            bundleOption = firstOption,
            thumbnails = images
        )
    )
}

/**
 * Title, logo URL and buy-button title are required and checked in that order, so the first
 * missing one sets the failure message.
 */
private fun BundleOptionNetworkModel.mapBundleOption(): Result<DefaultErrorEntity, BundleOption> {
    val cardTitle = title
        ?: return Result.Failure(DefaultErrorEntity.ErrorWithMessage("Card doesn't have a title"))

    val logoUrl = offerLogo?.url
        ?: return Result.Failure(DefaultErrorEntity.ErrorWithMessage("Card doesn't have a logo"))

    val buyButtonTitle = buyButton?.title
        ?: return Result.Failure(DefaultErrorEntity.ErrorWithMessage("Card doesn't have a title for the buy button"))

    // isPurchased defaults to false; the buy request comes from the action stored under the BUY
    // key.
    return Result.Success(
        BundleOption(
            cardTitle,
            subtitle,
            logoUrl,
            image?.url,
            buyButtonsTitle,
            buyButtonsSubtitle,
            buyButtonTitle,
            buySubtitle,
            buyButton?.actions?.get(ActionNetworkModel.Key.BUY.label)?.let { toApiRequest(it) },
            action?.url,
            isPurchased ?: false,
            terms?.let { toFormattedText(it) }.orEmpty()
        )
    )
}
