/*
 * Declares the data contract behind live channel syncing. It covers an observable sync state, a
 * locally stored user status and deletion flag, local channel rows and logos reached through a
 * Context, and remote channels fetched for given user infos.
 */
package tv.molotov.component.liveChannel.domain.repository

import android.content.Context
import tv.molotov.component.liveChannel.domain.model.LiveChannelUserStatus
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ChannelSync
import unnamed.Result
import unnamed.SyncState
import unnamed.UserInfos
import kotlinx.coroutines.flow.StateFlow

interface LiveChannelRepository {

    /**
     * Readers always get a current value, since a StateFlow holds one at all times.
     */
    fun getLiveChannelStateFlow(): StateFlow<SyncState>

    fun updateState(newState: SyncState)

    suspend fun setLocaleUserStatus(userStatus: LiveChannelUserStatus)

    suspend fun getLocaleUserStatus(): LiveChannelUserStatus

    suspend fun setDeletionOnGoing(deletionOnGoing: Boolean)

    suspend fun isDeletionOnGoing(): Boolean

    suspend fun fetchLocaleChannels(context: Context): List<Any>

    suspend fun insertLocaleChannel(context: Context, channel: ChannelSync.Channel)

    suspend fun deleteLocaleChannel(context: Context, id: Long)

    suspend fun insertLogoIfNeeded(context: Context, id: Long, logoUrl: String?)

    suspend fun fetchRemoteChannels(userInfos: UserInfos): Result<DefaultErrorEntity, List<ChannelSync.Channel>>
    suspend fun isRunning(): Boolean
}
