package tv.molotov.android.shared.presentation.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.SectionContextEntity

/**
 * Unlike the plain click use case, this also receives a section context.
 */
interface DefaultOnItemLongClickUseCase {
    operator fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
        sectionContext: SectionContextEntity,
    )
}
