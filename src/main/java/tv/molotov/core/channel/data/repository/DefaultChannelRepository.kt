/*
 * Implements ChannelRepository on top of network fetches. The home data and each channel's details
 * sit in holders that are exposed to readers as Flows, and refreshHome and refreshDetails return
 * those holders' refresh() results unchanged.
 */
package tv.molotov.core.channel.data.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.common.refresher.CacheMap
import tv.molotov.common.refresher.createCache
import tv.molotov.core.channel.api.NetworkChannelDataSource
import tv.molotov.core.channel.domain.repository.ChannelRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ChannelDetails
import unnamed.ChannelsHome
import unnamed.Result as DataResult

class DefaultChannelRepository(
    dataSource: NetworkChannelDataSource,
) : ChannelRepository {

    private val networkDataSource = dataSource

    /**
     * The home is fetched only from this lambda; the same holder serves as homeFlow and as the
     * target of refreshHome.
     */
    private val homeCache = createCache {
        networkDataSource.fetchHome()
    }

    /**
     * Keyed by channel id, so get(id) yields one holder whose Flow and refresh() both belong to
     * that id.
     */
    private val detailsCache = CacheMap { id: String ->
        networkDataSource.fetchDetails(id)
    }

    override val homeFlow: Flow<ChannelsHome> = homeCache

    override suspend fun getDetailsFlow(id: String): Flow<ChannelDetails> {
        return detailsCache.get(id)
    }

    override suspend fun refreshHome(): DataResult<out DefaultErrorEntity, Unit> {
        return homeCache.refresh()
    }

    override suspend fun refreshDetails(id: String): DataResult<out DefaultErrorEntity, Unit> {
        val refresher = detailsCache.get(id)
        return refresher.refresh()
    }
}
