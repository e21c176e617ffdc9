/*
 * Syncs channels for given user infos and returns a nullable channel list, while clearAll needs
 * only a Context.
 */
package tv.molotov.component.liveChannel.domain.usecase

import android.content.Context
import unnamed.ChannelSync
import unnamed.UserInfos

interface SyncChannelsUseCase {
    suspend fun invoke(context: Context, userInfos: UserInfos): List<ChannelSync.Channel>?
    suspend fun clearAll(context: Context)
}
