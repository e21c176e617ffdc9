/*
 * Maps bundle option details to an offer card whose option is shown focused, with a thumbnail grid
 * below it.
 */
package unnamed

import android.content.res.Resources
import tv.molotov.designSystem.poster.PosterUiModel

fun BundleOptionDetailsEntity.createOfferCard(
    resources: Resources,
    onDisplayDetails: ((bundleOption: BundleOption) -> Unit)? = null,
    onPay: (bundleOption: BundleOption) -> Unit
) =
    OptionDetailsUiModel(
        optionDetails = bundleOption.toUiModel(
            isFocused = true,
            onClick = onDisplayDetails,
            onPay = onPay
        ),
        details = OptionDetailsRecyclerUiModel(
            thumbnails = thumbnails?.map { PosterUiModel.SimplePosterUiModel(it, it) } ?: listOf(),
            decorations = listOf(
                GridSpacingItemDecoration(resources.getDimensionPixelSize(DimenIds.dimenFourth))
            )
        )
    )
