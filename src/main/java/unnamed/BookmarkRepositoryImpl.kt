package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.myPrograms.recorded.data.datasource.BookmarkDataSource
import tv.molotov.android.myPrograms.recorded.domain.repository.BookmarkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * The recordings home: the last fetched home, its sections narrowed to the selected category
 * filter. The flow stays silent until a refresh succeeds; a failed refresh keeps the last home.
 */
class BookmarkRepositoryImpl(
    private val bookmarkDataSource: BookmarkDataSource
) : BookmarkRepository {

    private val homeState = MutableStateFlow<BookmarkHomeEntity?>(null)

    private val filterState = MutableStateFlow(BookmarkFilterEntity.empty())

    private val bookmarkFlow: Flow<BookmarkHomeEntity> = homeState
        .filterNotNull()
        .combine(filterState) { home, filter -> home.applyFilter(filter) }

    override suspend fun refreshHomeBookmark(force: Boolean): Result<DefaultErrorEntity, Unit> =
        when (val result = bookmarkDataSource.fetchHome()) {
            is Result.Success -> Result.Success(homeState.emit(result.value))
            is Result.Failure -> result
        }

    override fun getBookmarkFlow(): Flow<BookmarkHomeEntity> = bookmarkFlow

    override fun filterBookmarks(filter: BookmarkFilterEntity) {
        filterState.value = filter
    }

    /**
     * The filters come from the unfiltered sections' programs (one per category, sorted by label,
     * the empty filter first), so every category stays selectable whatever filter is active.
     */
    private fun BookmarkHomeEntity.applyFilter(filter: BookmarkFilterEntity): BookmarkHomeEntity {
        val programs = items.orEmpty().flatMap { it.items }.filterIsInstance<ItemEntity.Program>()
        val availableFilters = listOf(BookmarkFilterEntity.empty()) + programs
            .mapNotNull { program ->
                val categoryId = program.metadata.programCategoryId
                val label = program.metadata.programCategory
                if (categoryId.isNullOrEmpty() || label.isNullOrEmpty()) null else BookmarkFilterEntity(categoryId, label)
            }
            .distinctBy { it.categoryId }
            .sortedBy { it.label }
        val filteredItems = filter.categoryId?.let { categoryId ->
            items?.map { section ->
                section.copy(items = section.items.filter {
                    (it as? ItemEntity.Program)?.metadata?.programCategoryId == categoryId
                })
            }
        } ?: items
        return copy(
            items = filteredItems,
            filterInformationEntity = BookmarkFilterInformationEntity(
                selectedFilter = filter,
                availableFilters = availableFilters
            )
        )
    }
}
