/*
 * Data-source contract that fetches channel details for a URL, returning a Result over
 * DefaultErrorEntity and ChannelDetailsEntity.
 */
package tv.molotov.android.channel.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ChannelDetailsEntity
import unnamed.Result

internal interface ChannelDataSource {

    suspend fun fetchDetails(url: String): Result<DefaultErrorEntity, ChannelDetailsEntity>
}
