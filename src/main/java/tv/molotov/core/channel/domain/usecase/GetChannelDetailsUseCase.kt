/*
 * Use case contract that returns a Flow of one channel's details by id.
 */
package tv.molotov.core.channel.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.ChannelDetails

interface GetChannelDetailsUseCase {
    suspend operator fun invoke(id: String): Flow<ChannelDetails>
}
