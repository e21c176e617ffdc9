package tv.molotov.core.mychannel.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonElement
import timber.log.Timber
import tv.molotov.common.refresher.Cache
import tv.molotov.core.mychannel.data.datasource.MyChannelDataSource
import tv.molotov.core.mychannel.data.model.toDataModel
import tv.molotov.core.mychannel.domain.model.MyChannelFilterEntity
import tv.molotov.core.mychannel.domain.model.MyChannelSettingsConfigEntity
import tv.molotov.core.mychannel.domain.model.MyChannelSortEntity
import tv.molotov.core.mychannel.domain.model.MyChannelSortFilterInformationEntity
import tv.molotov.core.mychannel.domain.repository.MyChannelRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.mapRequestError
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.MyChannelActionResult
import unnamed.MyChannelEntity
import unnamed.MyChannelFilterConfig
import unnamed.MyChannelSettings
import unnamed.MyChannelSettingsResponse
import unnamed.Result as Outcome
import unnamed.ShuffleVideoAsset
import unnamed.createCache
import unnamed.mapMyChannel
import unnamed.mapMyChannelSettings

/**
 * Default [MyChannelRepository] implementation backed by [MyChannelDataSource].
 *
 * @property dataSource the data source to use.
 */
class DefaultMyChannelRepository(
    private val dataSource: MyChannelDataSource,
) : MyChannelRepository {

    // Last successfully fetched channel, before filtering and sorting.
    private var cachedChannels: MyChannelEntity? = null

    // The last emitted state.
    private var lastEmitted: MyChannelEntity? = null

    // Available categories derived from the fetched "user-channel-available" section.
    private var availableFilters: List<MyChannelFilterEntity> = emptyList()

    // Cache that loads the channel through doFetchMyChannel().
    private val myChannelCache: Cache<DefaultErrorEntity, MyChannelEntity> = createCache {
        // Besides loading, doFetchMyChannel updates cachedChannels and availableFilters on
        // success, which applyFilterConfig later reads.
        doFetchMyChannel()
    }

    /**
     * No replay and no buffer, so a settings value emitted while nobody collects is dropped, and a
     * new collector waits for the next fetch.
     */
    private val settingsEvents = MutableSharedFlow<MyChannelSettings>()
    private val settingsFlow = settingsEvents

    // Filter config state — filter and sort combined into one flow.
    private val filterConfigState = MutableStateFlow(MyChannelFilterConfig())

    // Full data pipeline:
    //   myChannelCache + filterConfigState → filtered/sorted channel; a channel without sections passes unchanged
    //   onEach { lastEmitted = it } → stores the last emitted state
    private val myChannelFlow = combine(myChannelCache, filterConfigState) { state, filterConfig ->
        if (state.sections.isNotEmpty()) applyFilterConfig(filterConfig) else state
    }
        .distinctUntilChanged()
        .onEach { lastEmitted = it }

    // ── Fetch ────────────────────────────────────────────────────────────────

    private suspend fun doFetchMyChannel(): Outcome<DefaultErrorEntity, MyChannelEntity> {
        val response: Outcome<DefaultErrorEntity, MyChannelEntity> = when (val result = dataSource.fetchMyChannel()) {
            is Outcome.Success -> Outcome.Success(result.value)
            is Outcome.Failure -> Outcome.Failure(mapRequestError(result.error))
        }
        val mapped: Outcome<DefaultErrorEntity, MyChannelEntity> = when (response) {
            is Outcome.Success -> Outcome.Success(mapMyChannel(response.value))
            is Outcome.Failure -> Outcome.Failure(response.error)
        }
        // Failures leave cachedChannels and availableFilters holding the last successful fetch.
        if (mapped is Outcome.Success) {
            val state = mapped.value
            cachedChannels = state
            // Filters are only rebuilt when the channel has sections.
            if (state.sections.isNotEmpty()) {
                // A successful fetch with no sections keeps the previous filter list.
                availableFilters = buildAvailableFilters(state)
            }
        }
        return mapped
    }

    // ── Filtering & sorting ──────────────────────────────────────────────────

    // Drops sections that cannot be filtered and keeps only the programs of the selected category
    // in the others. The ALL filter returns every section unchanged.
    private fun filterSections(
        sections: List<SectionEntity>,
        filterEntity: MyChannelFilterEntity,
    ): List<SectionEntity> =
        sections.mapNotNull { section ->
            when {
                // ALL is checked first, so under ALL even non-filterable sections are kept.
                filterEntity == MyChannelFilterEntity.ALL -> section

                // Under any other filter a non-filterable section is dropped entirely, not kept
                // unfiltered.
                !section.capabilities.isFilterable -> null

                else -> {
                    // Items that are not programs are compared with a null categoryId. A section
                    // left with no matches is still kept, with an empty list.
                    val filteredItems = section.itemEntities.filter {
                        (it as? ItemEntity.Program)?.metadata?.categoryId == filterEntity.categoryId
                    }
                    section.copy(itemEntities = filteredItems)
                }
            }
        }

    // Re-sorts the program items of sortable sections.
    // All other sections are returned as-is.
    private fun sortSections(
        sections: List<SectionEntity>,
        sortEntity: MyChannelSortEntity,
    ): List<SectionEntity> =
        sections.map { section ->
            if (!section.capabilities.isSortable) return@map section

            // Non-program items are removed from sortable sections. sortedBy is stable, so items
            // with equal keys keep their fetched order.
            val sorted = section.itemEntities
                .filterIsInstance<ItemEntity.Program>()
                .let { programs ->
                    when (sortEntity) {
                        MyChannelSortEntity.ALPHA -> programs.sortedBy {
                            it.sort!!.alphaKey
                        }
                        MyChannelSortEntity.RECENT -> programs.sortedBy { it.sort!!.recentKey }
                        MyChannelSortEntity.FUTURE -> programs.sortedBy { it.sort!!.futureKey }
                    }
                }

            section.copy(itemEntities = sorted)
        }

    // Applies filter then sort to the cached sections, producing the final emitted state.
    private fun applyFilterConfig(filterConfig: MyChannelFilterConfig): MyChannelEntity? {
        // This reads the cached field rather than the value the cache emitted. With nothing
        // fetched yet it returns null, so the flow can emit null.
        val base = cachedChannels ?: return null
        // Filtering runs before sorting, so only the kept items are sorted.
        val filtered = base.sections.let { filterSections(it, filterConfig.filter) }
        val sorted = filtered.let { sortSections(it, filterConfig.sort) }

        // availableFilters comes from the last fetch that had sections, whatever filter is
        // currently applied.
        return base.copy(
            sections = sorted,
            sortFilterInformation = MyChannelSortFilterInformationEntity(
                currentSort = filterConfig.sort,
                currentFilter = filterConfig.filter,
                availableFilters = availableFilters,
            )
        )
    }

    // Extracts category metadata from the "user-channel-available" section.
    // Always prepends the ALL filter so the UI can show everything.
    private fun buildAvailableFilters(state: MyChannelEntity): List<MyChannelFilterEntity> {
        // Only the first section with this slug is used. Without one, the list holds only ALL.
        val availableSection = state.sections.firstOrNull { it.slug == "user-channel-available" }

        return buildList {
            add(MyChannelFilterEntity.ALL)

            // Categories are deduplicated by id, with the first name seen winning, then ordered by
            // id after ALL. For example, ids 3, 1, 3 give ALL, 1, 3.
            availableSection?.itemEntities
                ?.mapNotNull { item ->
                    val program = item as? ItemEntity.Program ?: return@mapNotNull null
                    MyChannelFilterEntity(
                        categoryId = program.metadata.categoryId ?: return@mapNotNull null,
                        categoryName = program.metadata.categoryName ?: return@mapNotNull null,
                    )
                }
                ?.distinctBy { it.categoryId }
                ?.sortedBy { it.categoryId }
                ?.let { categories -> addAll(categories) }
        }
    }

    // ── Public API ───────────────────────────────────────────────────────────

    /** Refreshes the cached channel. */
    override suspend fun refreshMyChannel(): Outcome<DefaultErrorEntity, Unit> =
        myChannelCache
            .refresh()

    override suspend fun getVideoAssetForShuffleUrl(url: String): Outcome<DefaultErrorEntity, ShuffleVideoAsset> =
        dataSource.getVideoAssetUrlForShuffleUrl(url)

    /** Adds a program to the user's channel. */
    override suspend fun addToMyChannel(requestPayload: String): Outcome<DefaultErrorEntity, MyChannelActionResult> =
        dataSource.addToMyChannel(requestPayload)

    /** Adds multiple programs to the user's channel in a single request. */
    override suspend fun bulkAddToMyChannel(items: List<JsonElement>): Outcome<DefaultErrorEntity, MyChannelActionResult> =
        dataSource.bulkAddToMyChannel(items)

    /** Removes a program from the user's channel. */
    override suspend fun removeFromMyChannel(requestPayload: String): Outcome<DefaultErrorEntity, MyChannelActionResult> =
        dataSource.removeFromMyChannel(requestPayload)

    /** Registers alerting for a program. */
    override suspend fun registerAlertingForProgram(requestPayload: String): Outcome<DefaultErrorEntity, MyChannelActionResult> =
        dataSource.registerAlertingForProgram(requestPayload)

    /** Unregisters alerting for a program. */
    override suspend fun unregisterAlertingForProgram(requestPayload: String): Outcome<DefaultErrorEntity, MyChannelActionResult> =
        dataSource.unregisterAlertingForProgram(requestPayload)

    /** [Flow] of the channel that re-emits on sort/filter changes. */
    override fun getMyChannelFlow(): Flow<MyChannelEntity?> = myChannelFlow

    override suspend fun fetchMyChannelSettings(): Outcome<DefaultErrorEntity, Unit> {
        val response: Outcome<DefaultErrorEntity, MyChannelSettingsResponse> =
            when (val result = dataSource.fetchMyChannelSettings()) {
                is Outcome.Success -> Outcome.Success(result.value)
                is Outcome.Failure -> Outcome.Failure(mapRequestError(result.error))
            }
        // Settings are published only on success. A failure returns the mapped error and emits
        // nothing.
        if (response is Outcome.Success) {
            // This suspends until current subscribers have received the value.
            settingsEvents.emit(mapMyChannelSettings(response.value))
        }
        return when (response) {
            is Outcome.Success -> Outcome.Success(Unit)
            is Outcome.Failure -> Outcome.Failure(response.error)
        }
    }

    override suspend fun saveMyChannelSettings(
        settingsEntity: MyChannelSettingsConfigEntity,
    ): Outcome<DefaultErrorEntity, Unit> =
        dataSource
            .saveMyChannelSettings(settingsEntity.toDataModel())

    override val myChannelSettingsFlow: Flow<MyChannelSettings>
        get() = settingsFlow

    override fun sortMyChannel(sortEntity: MyChannelSortEntity) {
        // The filter is read back from filterConfigState, which starts with the default config.
        val currentFilter = filterConfigState.value.filter
        // Setting a new config makes combine re-run the filter and sort on the cached channel,
        // with no refetch.
        filterConfigState.value = MyChannelFilterConfig(currentFilter, sortEntity)
    }

    override fun filterMyChannel(filterEntity: MyChannelFilterEntity) {
        // The sort is read back from filterConfigState, which starts with the default config.
        val currentSort = filterConfigState.value.sort
        filterConfigState.value = MyChannelFilterConfig(filterEntity, currentSort)
    }

    companion object
}
