/*
 * Loads a channel's details, exposes them as a flow merged with the user's action state, and sends
 * the details' advertising out on a separate event flow. refreshDetails fetches actions first,
 * then the details from url. On success it emits the ad, strips it from the details, and stores
 * the result in stickyAdState. channelFlow waits for that first stored value, then re-merges
 * followed ids, program actions, statuses and favorite ids whenever the details or any action
 * source emits.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.channel.data.datasource.ChannelDataSource
import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.mapDefaultError

internal class DefaultChannelRepository(
    private val url: String,
    private val dataSource: ChannelDataSource,
    private val actionsRepository: ActionsRepository
) : ChannelRepository {

    /**
     * Holds the last successfully fetched details with the ad removed; it is null until the first
     * successful refresh, so channelFlow emits nothing before then.
     */
    private val stickyAdState: MutableStateFlow<ChannelDetailsEntity?> =
        MutableStateFlow(null)

    /**
     * With replay 0, collectors that subscribe after an emit never see that ad. The one-slot
     * buffer lets tryEmit deliver without suspending; when the buffer is already full, tryEmit
     * returns false and the ad is dropped.
     */
    private val stickyAdFlow: MutableSharedFlow<StickyAdModel> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1)

    // Latest channel details merged with the followed ids, program actions and favorite programs.
    private val channelFlow: Flow<ChannelDetailsEntity> = stickyAdState
        .filterNotNull()
        .combine(actionsRepository.followedIdsFlow) { channel, followedIds ->
            channel.copy(sections = channel.sections.applyFollowedToSections(followedIds))
        }
        .combine(actionsRepository.programActionsFlow) { channel, programActions ->
            channel.copy(sections = channel.sections.applyActionsToSections(programActions))
        }
        .combine(actionsRepository.programActionsFlow) { channel, programActions ->
            channel.copy(sections = channel.sections.applyStatusesToSections(programActions))
        }
        .combine(actionsRepository.favoriteProgramsIdFlow) { channel, favoriteProgramIds ->
            channel.copy(sections = channel.sections.applyFavoritesToSections(favoriteProgramIds))
        }

    override fun getChannelFlow(): Flow<ChannelDetailsEntity> = channelFlow

    override fun getStickyAdFlow(): Flow<StickyAdModel> = stickyAdFlow

    override suspend fun refreshDetails(): Result<DefaultErrorEntity, Unit> {

        // Actions are fetched before details; a failure here returns early, so the details are
        // never requested and stickyAdState keeps its old value.
        when (val fetchResult = actionsRepository.fetch()) {
            is Result.Failure -> return fetchResult
            is Result.Success -> Unit
        }

        val detailsResponse: Result<DefaultErrorEntity, ChannelDetailsEntity> =
            when (val response = dataSource.fetchDetails(url)) {
                is Result.Success -> Result.Success(response.value)
                is Result.Failure -> Result.Failure(mapDefaultError(response.error))
            }

        val stickyAdResponse: Result<DefaultErrorEntity, ChannelDetailsEntity> =
            when (detailsResponse) {
                is Result.Success -> {
                    // A null advertising emits nothing, and the Boolean from tryEmit is ignored.
                    detailsResponse.value.advertising?.let { stickyAdFlow.tryEmit(it) }
                    Result.Success(detailsResponse.value.sanitize())
                }
                is Result.Failure -> Result.Failure(detailsResponse.error)
            }

        // Only a success replaces the stored details; after a failure, channelFlow keeps serving
        // the previous details.
        if (stickyAdResponse is Result.Success) {
            // StateFlow skips values equal to the current one, so refetching identical details
            // does not re-run the merge.
            stickyAdState.emit(stickyAdResponse.value)
        }

        return when (stickyAdResponse) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(stickyAdResponse.error)
        }
    }
}

/** The details that the page keeps: the sticky ad goes out on its own flow. */
private fun ChannelDetailsEntity.sanitize(): ChannelDetailsEntity = copy(advertising = null)
