/*
 * Helpers for the bookmark repository that build the genre filter list and merge a page's sections
 * into one filtered poster section.
 */
@file:JvmName("DefaultBookmarkRepositoryKt")

package tv.molotov.android.myPrograms.recorded.data.repository

import tv.molotov.core.shared.domain.model.DisplayTypeEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.BookmarkFilter
import unnamed.BookmarkPage
import unnamed.SectionDisplay

/**
 * Only POSTER sections are read, and their items must be ItemEntity.Program because the cast is
 * unchecked. Entries with an empty key or name are dropped, and one entry is kept per genre,
 * sorted by genre. If sections is null, the result is just [all()].
 */
internal fun BookmarkPage.getAvailableFilters(): List<BookmarkFilter> {
    return ((sections?.filter { it.display.displayType == DisplayTypeEntity.POSTER }?.flatMap { it.items })
        ?.asSequence()
        ?.map { item ->
            val program = item as ItemEntity.Program
            FilterValues(program.metadata.label, program.metadata.genre)
        }
        ?.filter { !it.key.isNullOrEmpty() && !it.name.isNullOrEmpty() }
        ?.map { BookmarkFilter(genre = it.key, label = it.name) }
        ?.distinctBy { it.genre }
        ?.sortedWith { f1, f2 -> compareValues(f1.genre, f2.genre) }
        ?.toMutableList() ?: mutableListOf<BookmarkFilter>()).apply {
        // The "all" filter is always first, ahead of the sorted genres.
        add(0, BookmarkFilter.all())
    }
}

// Merges the items of all sections, keeping only those matching the filter
internal fun List<SectionEntity>.createFilteredSection(filter: BookmarkFilter?) =
    fold(mutableListOf<ItemEntity>()) { items, section ->
        items.addAll((if (filter == null || filter == BookmarkFilter.all())
            section.items
        else
            section.items.filter {
                // Non-Program items give a null label here, so they only match a filter whose
                // genre is null.
                filter.genre == (it as? ItemEntity.Program)?.metadata?.label
            }))
        items
    }.let {
        // A new section with a fixed non-reordered POSTER carousel layout and an empty title and
        // id.
        SectionEntity(
            display = SectionDisplay(
                isReordered = false,
                withBackgroundGradient = false,
                forceFirstSelected = false,
                displayType = DisplayTypeEntity.POSTER,
                sectionId = null,
                viewMoreTitle = null,
                withAutoplay = false,
                withColoredBackground = false,
                isOverlapable = false,
                showLabel = false,
                layoutType = LayoutTypeEntity.CAROUSEL
            ),
            items = it,
            title = "",
            id = "",
            type = SectionEntity.Type.POSTER
        )
    }
