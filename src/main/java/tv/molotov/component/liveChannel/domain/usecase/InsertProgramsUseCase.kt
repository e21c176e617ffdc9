/*
 * Inserts programs for one remote channel id, given the current local channels too.
 */
package tv.molotov.component.liveChannel.domain.usecase

import android.content.Context

interface InsertProgramsUseCase {
    suspend fun invoke(
        context: Context,
        localChannels: List<Any>,
        remoteChannelId: Long,
        programs: List<Any>,
    )
}
