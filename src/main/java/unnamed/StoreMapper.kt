package unnamed

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.store.api.model.StoreItemNetworkModel
import tv.molotov.android.store.api.model.StoreNetworkModel
import tv.molotov.android.store.domain.model.StoreItemEntity
import tv.molotov.android.store.domain.model.StoreSectionEntity
import tv.molotov.android.store.domain.repository.StoreRepository
import tv.molotov.android.store.domain.usecase.StoreFlow
import tv.molotov.android.store.domain.usecase.StoreRefreshUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.toBackendAction
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * The store page as the API sends it, mapped to its [StoreEntity]: the section's title is its
 * subtitle text; each option's title is its description, its label its footer, its picture the
 * largest rendition of the first picture of its bundle, and its click the actions that its click
 * keys name (unknown keys dropped).
 */
fun StoreNetworkModel.toStoreEntity(): Result<DefaultErrorEntity, StoreEntity> =
    Result.Success(
        StoreEntity(
            StoreSectionEntity(
                title = section.subtitleFormatter?.toFormattedText().orEmpty(),
                items = section.items.orEmpty().map { it.toEntity() }
            )
        )
    )

private fun StoreItemNetworkModel.toEntity() = StoreItemEntity(
    title = descriptionFormatter?.toFormattedText().orEmpty(),
    imageUrl = imageBundle?.values?.firstNotNullOfOrNull { image ->
        image?.let { it.large?.url ?: it.medium?.url ?: it.small?.url ?: it.source?.url }
    },
    label = footerFormatter?.toFormattedText().orEmpty(),
    option = InteractionsEntity.Button(
        onClick?.mapNotNull { key -> actions?.entries?.firstOrNull { it.key.label == key }?.toBackendAction() }
    )
)

/**
 * Makes the store's [StoreFlow] from its repository's flow.
 */
object StoreFlowFactory {
    fun create(repository: StoreRepository): StoreFlow = object : StoreFlow {
        override suspend fun collect(collector: FlowCollector<StoreEntity>) {
            repository.getStoreFlow().collect(collector)
        }
    }
}

/**
 * Makes the store's [StoreRefreshUseCase]: a refresh of its repository.
 */
object StoreRefreshUseCaseFactory {
    fun create(repository: StoreRepository): StoreRefreshUseCase = object : StoreRefreshUseCase {
        override suspend fun invoke() = repository.refreshStore()
    }
}
