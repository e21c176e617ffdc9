package unnamed

import tv.molotov.android.deleteadvertising.api.model.BundleDeleteAdNetworkModel
import tv.molotov.android.deleteadvertising.api.model.DeleteAdvertisingNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.domain.model.items.ButtonEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

fun toDeleteAdvertising(model: DeleteAdvertisingNetworkModel): Result<DefaultErrorEntity, DeleteAdvertisingEntity> {
    return buildModalResult(model)
}

/**
 * Fails with an Unknown error unless both the "background" and "landscape" entries have a
 * non-empty URL, so the modal is never built with a single image.
 */
private fun buildModalResult(model: DeleteAdvertisingNetworkModel): Result<DefaultErrorEntity, DeleteAdvertisingEntity> {
    val defaultUrl = model.background["background"]?.source?.url
    val landscapeUrl = model.background["landscape"]?.source?.url

    return if (defaultUrl.isNullOrEmpty() || landscapeUrl.isNullOrEmpty()) {
        Result.Error(DefaultErrorEntity.Unknown("no background for delete advertising modal"))
    } else {
        val entity = DeleteAdvertisingEntity(
            title = model.title,
            content = model.name,
            metadata = model.metadata,
            bundles = model.bundles.map { mapBundle(it) },
            defaultImage = defaultUrl,
            landscapeImage = landscapeUrl,
            buttons = model.buttons.map { mapButton(it) }
        )
        Result.Success(entity)
    }
}

/**
 * Click keys with no matching action are dropped, and a null action list drops every key. A null
 * onClick list stays null.
 */
private fun mapBundle(bundle: BundleDeleteAdNetworkModel): BundleEntity {
    return BundleEntity(
        annotation = bundle.header,
        title = bundle.title,
        subtitle = bundle.subtitle,
        description = bundle.description,
        isPopular = bundle.isPopular,
        buyButton = mapButton(bundle.buyButton),
        interactions = InteractionsEntity.Bundle(
            bundle.onClick?.mapNotNull { key ->
                bundle.actions?.let { findActionByName(it, key) }
            }
        )
    )
}

/**
 * The entity title is taken from the network subtitle. Unmatched click keys are dropped as for
 * bundles.
 */
private fun mapButton(button: ButtonNetworkModel): ButtonEntity {
    return ButtonEntity(
        title = button.subtitle,
        titleFormatter = button.titleFormatter?.toFormatterEntity(),
        interactions = InteractionsEntity.Button(
            button.onClick?.mapNotNull { key ->
                button.actions?.let { findActionByName(it, key) }
            }
        )
    )
}
