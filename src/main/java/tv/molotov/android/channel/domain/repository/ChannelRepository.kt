/*
 * Repository contract exposing channel details and sticky-ad models as flows, plus a suspending
 * refreshDetails whose Result carries Unit, so the refresh call itself returns no details.
 */
package tv.molotov.android.channel.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.StickyAdModel
import unnamed.ChannelDetailsEntity
import unnamed.Result

internal interface ChannelRepository {

    fun getChannelFlow(): Flow<ChannelDetailsEntity>

    fun getStickyAdFlow(): Flow<StickyAdModel>

    suspend fun refreshDetails(): Result<DefaultErrorEntity, Unit>
}
