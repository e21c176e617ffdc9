package unnamed

import tv.molotov.android.deleteadvertising.api.model.BundleDeleteAdNetworkModel
import tv.molotov.android.deleteadvertising.api.model.DeleteAdvertisingNetworkModel
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.deleteadvertising.domain.model.BundleDeleteAdEntity
import tv.molotov.android.deleteadvertising.domain.repository.DeleteAdvertisingRepository
import tv.molotov.android.deleteadvertising.domain.usecase.DeleteAdvertisingFlow
import tv.molotov.android.deleteadvertising.domain.usecase.FetchDeleteAdvertisingUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.ImageNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * The ad removal page as the API sends it, mapped to its [PromotionBanner]: the offers with their
 * buy buttons and card actions (the click keys that name an action; unknown keys dropped), the
 * background's portrait and landscape pictures (their largest rendition), and the page's buttons.
 */
fun DeleteAdvertisingNetworkModel.toDeleteAdvertisingData(): Result<DefaultErrorEntity, PromotionBanner> =
    Result.Success(
        PromotionBanner(
            title = title,
            name = name,
            metadata = metadata,
            bundles = bundles.map { it.toEntity() },
            portraitImageUrl = background["portrait"]?.largestUrl(),
            landscapeImageUrl = background["landscape"]?.largestUrl(),
            buttons = buttons.map { it.toEntity() },
        )
    )

private fun BundleDeleteAdNetworkModel.toEntity() = BundleDeleteAdEntity(
    header = header,
    title = title,
    subtitle = subtitle,
    description = description,
    isPopular = isPopular,
    buyButton = buyButton.toEntity(),
    button = InteractionsEntity.Button(onClick?.mapNotNull { key -> actions?.findActionByName(key) }),
)

private fun ImageNetworkModel.largestUrl(): String? =
    large?.url ?: medium?.url ?: small?.url ?: source?.url

/**
 * Makes the ad removal screen's use cases from its repository.
 */
object FetchUseCaseFactory {
    fun create(repository: DeleteAdvertisingRepository): FetchDeleteAdvertisingUseCase =
        object : FetchDeleteAdvertisingUseCase {
            override suspend fun invoke() = repository.fetchDeleteAdvertising()
        }
}

object DeleteAdvertisingFlowFactory {
    fun create(repository: DeleteAdvertisingRepository): DeleteAdvertisingFlow = object : DeleteAdvertisingFlow {
        override suspend fun collect(collector: FlowCollector<PromotionBanner>) {
            repository.deleteAdvertisingModalFlow.collect(collector)
        }
    }
}
