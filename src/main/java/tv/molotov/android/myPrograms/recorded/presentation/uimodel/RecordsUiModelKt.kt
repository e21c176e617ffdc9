/*
 * Builds the non-TV records screen model as an ordered list: a pinned recent carousel, the records
 * section, the categories, then the schedule. The empty-view rules match the TV mapper, but this
 * path passes no universal adapter. The category and schedule mappers here are public, and the TV
 * mapper also calls toScheduleUiModel.
 */
package tv.molotov.android.myPrograms.recorded.presentation.uimodel

import tv.molotov.android.shared.presentation.uimodel.toEmptyViewSectionUiModel
import tv.molotov.android.shared.presentation.uimodel.toEmptyViewUiModel
import tv.molotov.android.shared.presentation.uimodel.toSectionUiModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.CategoryEntity
import unnamed.CategoryUiModel
import unnamed.DateUtils
import unnamed.EmptyPosterItem
import unnamed.EmptyPosterListAdapter
import unnamed.EmptyViewIcons
import unnamed.RecordsEntity
import unnamed.RecordsSectionUiModel
import tv.molotov.android.myPrograms.recorded.presentation.uimodel.RecordsUiModel
import unnamed.ScheduleEntity
import unnamed.ScheduleUiModel
import tv.molotov.model.container.SectionContext
import unnamed.SectionUiModel

/**
 * currentTime comes from the caller, and each section mapping receives that same value.
 */
fun RecordsEntity.toRecordsUiModel(
    currentTime: Long,
    onPosterClick: (ItemEntity) -> Unit,
    onEmptyViewPosterClick: (ItemEntity) -> Unit,
    onCategoryClick: (CategoryEntity) -> Unit,
    onSectionItemFocus: ((ItemEntity, SectionContext?) -> Unit)?,
    onEmptyViewButtonClick: (BackendActionEntity) -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    closedCardIds: List<String>,
    onCloseCardAction: (ItemEntity) -> Unit,
    appInfos: AppInfos,
    recordedItemIds: List<String>,
    emptyPosterListAdapter: EmptyPosterListAdapter
): RecordsUiModel {

    // The recent section shows only if it is non-null and at least one item id is not in
    // closedCardIds; with items [a,b], closed [a] shows it and closed [a,b,c] hides it. An empty
    // or null item list also hides it, because containsAll of an empty list is true.
    val recentSectionUiModel = if (closedCardIds.containsAll(recentSection?.items?.map { it.id } ?: emptyList()).not() && recentSection != null)
        recentSection!!.toSectionUiModel(currentTime = currentTime, onPosterClick = onPosterClick, onClosePinnedSectionAction = onCloseCardAction)
    else null

    // A null recordsSection adds no entry to the list.
    val sectionUiModel = recordsSection?.toSectionUiModel(
        currentTime = currentTime,
        onPosterClick = onPosterClick,
        onItemFocus = onSectionItemFocus,
        onViewMoreClickAction = onViewMoreClickAction
    )

    // Null categories give an empty list.
    val categoriesUiModels = categories?.map { it.toCategoryUiModel(onCategoryClick) } ?: emptyList()

    return RecordsUiModel(
        items = mutableListOf<RecordsSectionUiModel>().apply {
            // The recent section is added only if its mapping yields
            // SectionUiModel.Pinned.Carousel; any other result is silently dropped.
            if (recentSectionUiModel != null && recentSectionUiModel is SectionUiModel.Pinned.Carousel) add(RecordsSectionUiModel.Carousel(recentSectionUiModel))
            if (sectionUiModel != null) add(RecordsSectionUiModel.Other(sectionUiModel))
            addAll(categoriesUiModels.map { record -> RecordsSectionUiModel.Category(record) })
            // The schedule is appended last, so it follows all categories.
            schedule?.let { add(RecordsSectionUiModel.Schedule(it.toScheduleUiModel())) }
        },
        emptyView = if (emptyViewEntity?.section == null && emptyViewEntity != null) {
            emptyViewEntity!!.toEmptyViewUiModel(
                emptyViewClickAction = onEmptyViewButtonClick
            )
        } else null,
        emptyViewSection = if (emptyViewEntity?.section != null) {
            // Unlike the TV path, emptyViewAdapter is null here; only the poster list adapter is
            // supplied.
            emptyViewEntity!!.toEmptyViewSectionUiModel(
                iconResId = EmptyViewIcons.record,
                onItemClick = onEmptyViewPosterClick,
                onViewMoreClickAction = onViewMoreClickAction,
                appInfos = appInfos,
                posterItems = listOf(EmptyPosterItem()),
                recordedItemIds = recordedItemIds,
                emptyViewAdapter = null,
                emptyViewPosterListAdapter = emptyPosterListAdapter
            )
        } else null
    )
}

/**
 * The click lambda captures this category, so the callback receives the entity rather than the UI
 * model.
 */
fun CategoryEntity.toCategoryUiModel(onClick: (CategoryEntity) -> Unit) =
    CategoryUiModel(
        id = id,
        label = label,
        iconUrl = iconUrl.toString(),
        onClick = { onClick(this) }
    )

/**
 * timestamp is treated as seconds and multiplied by 1000 into milliseconds before
 * DateUtils.toDate; for example, 90 becomes 90000.
 */
fun ScheduleEntity.toScheduleUiModel() =
    ScheduleUiModel(
        id = id,
        action = action,
        currentDate = DateUtils.toDate(timestamp * 1000)
    )
