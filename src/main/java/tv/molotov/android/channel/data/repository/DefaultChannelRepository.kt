/*
 * Serves one channel's details as a flow. A cache loads them from the data source, normalizes any
 * error, publishes the sticky ad on its own flow and prepares the channel. The exposed flow then
 * overlays favorite, alert, plan and favorite-program actions from the actions repository.
 * refreshDetails fetches actions first and reloads the cache only if that succeeds.
 */
package tv.molotov.android.channel.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import tv.molotov.android.channel.data.datasource.ChannelDataSource
import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ChannelDetailsEntity
import unnamed.Result as RequestResult
import unnamed.StickyAdModel as StickyAd
import unnamed.normalizeError
import unnamed.prepareChannel
import unnamed.setAlertActions
import unnamed.setFavoriteActions
import unnamed.setFavoriteProgramsAction
import unnamed.setPlanActions

/**
 * [ChannelRepository] implementation.
 *
 * @param url Channel url.
 * @param dataSource ChannelDataSource
 * @param actionsRepository Actions data repository
 */
class DefaultChannelRepository(
    private val url: String,
    private val dataSource: ChannelDataSource,
    private val actionsRepository: ActionsRepository
) : ChannelRepository {

    /**
     * The replay keeps the latest ad for a collector that subscribes after a fetch. The
     * one-slot buffer lets tryEmit succeed without suspending.
     */
    override val stickyAdFlow: MutableSharedFlow<StickyAd> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1)

    /**
     * Loader the cache runs on refresh. A Success is rebuilt with the same value, and a Failure
     * has its error passed through normalizeError before the second branch.
     */
    private val detailsCache: Cache<DefaultErrorEntity, ChannelDetailsEntity> = createCache {
        val mappedResult: RequestResult<DefaultErrorEntity, ChannelDetailsEntity> =
            when (val result = dataSource.fetchDetails(url)) {
                is RequestResult.Success -> RequestResult.Success(result.value)
                is RequestResult.Failure -> RequestResult.Failure(normalizeError(result.error))
            }
        when (mappedResult) {
            is RequestResult.Success -> {
                val channel = mappedResult.value
                // The sticky ad is published separately from the cached channel
                stickyAdFlow.tryEmit(channel.stickyAd)
                // Only the prepared channel is cached. The ad was emitted just above, and the
                // one-slot buffer keeps that emit from suspending the loader.
                RequestResult.Success(prepareChannel(channel))
            }
            is RequestResult.Failure -> RequestResult.Failure(mappedResult.error)
        }
    }

    /**
     * Nothing is emitted until every combined flow has emitted once. A later emission from any
     * actions flow reapplies that action set to the latest channel. The program actions flow is
     * combined twice, once for alerts and once for plans.
     */
    override val channelFlow: Flow<ChannelDetailsEntity> = detailsCache
        .flatMapLatest { detailsCache }
        .combine(actionsRepository.getFollowedIdsFlow()) { channel, followedIds ->
            channel.copy(tab = channel.tab.setFavoriteActions(followedIds))
        }
        .combine(actionsRepository.getProgramActionsFlow()) { channel, programActions ->
            channel.copy(tab = channel.tab.setAlertActions(programActions))
        }
        .combine(actionsRepository.getProgramActionsFlow()) { channel, programActions ->
            channel.copy(tab = channel.tab.setPlanActions(programActions))
        }
        .combine(actionsRepository.getFavoriteProgramsIdFlow()) { channel, favoriteProgramsIds ->
            channel.copy(tab = channel.tab.setFavoriteProgramsAction(favoriteProgramsIds))
        }

    /**
     * A failed actions fetch is returned as it is, and the details cache is left unrefreshed.
     */
    override suspend fun refreshDetails(): RequestResult<DefaultErrorEntity, Unit> =
        when (val actionsResult = actionsRepository.fetch()) {
            is RequestResult.Failure -> actionsResult
            is RequestResult.Success -> detailsCache.refresh()
        }
}
