/*
 * Turns a long click on any item into a shortcut-dialog action and resolves it through the action
 * resolver. The factory function returns an anonymous implementation of the interface.
 */
package tv.molotov.android.shared.presentation.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.SectionContextEntity

interface DefaultOnItemLongClickUseCase {
    operator fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
        sectionContext: SectionContextEntity,
    )
}

/**
 * A long click opens the item's shortcut dialog through the [actionResolver].
 */
fun DefaultOnItemLongClickUseCase(actionResolver: ActionResolver): DefaultOnItemLongClickUseCase =
    object : DefaultOnItemLongClickUseCase {
        override fun invoke(scope: CoroutineScope, item: ItemEntity, sectionContext: SectionContextEntity) {
            // No item subtype is singled out here, unlike a plain click. Every long click builds
            // one ShortcutDialog from both the item and the section context it was shown in.
            actionResolver.resolveAction(BackendActionEntity.ShortcutDialog(item, sectionContext))
        }
    }
