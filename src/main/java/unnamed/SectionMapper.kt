/*
 * Builds a ChannelDetailsUiModel from channel details. Each section becomes a section UI model
 * wired to the given callbacks. Sections with no items are then dropped, and the rest become view
 * items for a SectionItemFlattener, alongside the channel's name, image and the given adapter.
 */
package unnamed

import android.content.Context
import android.widget.FrameLayout

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

@Suppress("LongParameterList")
fun ChannelDetailsEntity.toSectionModel(
    adapter: ContentListAdapter,
    currentTimeMs: Long,
    onClickAction: (ItemEntity) -> Unit,
    onLongClickAction: ((item: ItemEntity, sectionContext: SectionContextEntity?) -> Unit)?,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    onRecommend: (ItemEntity.Program, Boolean, Context) -> Unit,
    onPlay: (ItemEntity) -> Unit,
    onAdLoadRequested: ((item: ItemEntity.Advertising, container: FrameLayout) -> Unit)?,
    onRecord: ((ItemEntity, SectionContextEntity?, Boolean, Context) -> Unit)?,
): ChannelDetailsUiModel {
    // mapNotNull skips any section whose mapping yields null. A null onRecord leaves
    // onRecordAction null, and otherwise the wrapper throws if it receives a null view context.
    val sections = sections.mapNotNull { section ->
        val sectionModel = section.toSectionUiModel(
            currentTimeMs = currentTimeMs,
            onClickAction = onClickAction,
            onLongClickAction = onLongClickAction,
            onViewMoreClickAction = onViewMoreClickAction,
            onAdLoadRequested = onAdLoadRequested,
            onRecommendAction = onRecommend,
            onPlayAction = onPlay,
            // The record button always has its view's context.
            onRecordAction = onRecord?.let { record -> { item, context, isRecorded, viewContext -> record(item, context, isRecorded, viewContext!!) } }
        )
        sectionModel
    }

    // Order is kept. For example, sections holding 2, 0 and 5 items give two view items, the first
    // and the third.
    val nonEmptySections = sections.filter { it.items.isNotEmpty() }.map { it.toViewItem() }

    return ChannelDetailsUiModel(
        name = channel.name,
        imageUrl = channel.imageUrl,
        adapter = adapter,
        sectionItemFlattener = SectionItemFlattener(nonEmptySections)
    )
}
