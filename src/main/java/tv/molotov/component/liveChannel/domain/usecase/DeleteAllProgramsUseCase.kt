/*
 * Contract for deleting a channel's programs by channel id, using a Context.
 */
package tv.molotov.component.liveChannel.domain.usecase

import android.content.Context

interface DeleteAllProgramsUseCase {
    suspend fun invoke(context: Context, channelId: Long)
}
