/*
 * Caches the user's follows, program actions, episode actions and favorite program ids in four
 * state flows, and sends each change to the data source, mapping any error to its domain form.
 * fetch is the one call that replaces all four states from a single data-source response. Record,
 * like and delete operations call fetch after the data source succeeds, so the flows are already
 * refreshed when their result is returned. Follow and unfollow edit only the followed set in
 * memory, and the local favorite methods never reach the data source at all.
 */
package tv.molotov.core.action.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import tv.molotov.core.action.data.datasource.ActionsDataSource
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity
import unnamed.EpisodeUserActions
import unnamed.ProgramActionEntity
import unnamed.ProgramActionMapper
import unnamed.ProgramModel
import unnamed.Result
import unnamed.UserActionsMapper

class ActionsRepositoryImpl constructor(
    private val dataSource: ActionsDataSource,
) : ActionsRepository {
    /**
     * Starts empty, so collectors see an empty set until the first successful fetch or follow.
     */
    private val followedIdsState: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())
    /**
     * Replaced only by fetch; no method edits these lists piece by piece.
     */
    private val programActionsState: MutableStateFlow<List<ProgramModel>> = MutableStateFlow(emptyList())
    private val episodeActionsState: MutableStateFlow<List<EpisodeUserActions>> = MutableStateFlow(emptyList())
    /**
     * Built in fetch from listed program actions and edited in memory by the local favorite
     * methods; the next successful fetch overwrites those edits.
     */
    private val favoriteProgramIdsState: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())

    /**
     * Typed as Flow so callers cannot write the state; collecting a StateFlow still yields its
     * current value first.
     */
    override val followedIdsFlow: Flow<Set<String>> = followedIdsState
    override val programActionsFlow: Flow<List<ProgramModel>> = programActionsState
    override val episodeActionsFlow: Flow<List<EpisodeUserActions>> = episodeActionsState
    override val favoriteProgramsIdFlow: Flow<Set<String>> = favoriteProgramIdsState

    /** Keeps a success as it is and maps the error of a failure to its domain form. */
    private inline fun <T> Result<DefaultErrorEntity, T>.withMappedError(): Result<DefaultErrorEntity, T> =
        when (this) {
            is Result.Success -> Result.Success(value)
            is Result.Failure -> Result.Failure(ErrorMapper.map(error))
        }

    /**
     * A new set is assigned rather than changing the old one, because StateFlow emits only when
     * the new value is not equal to the current one; adding an id already present leaves the set
     * equal, so nothing is emitted.
     */
    override fun addFavoriteInLocalList(id: String) {
        favoriteProgramIdsState.value = favoriteProgramIdsState.value.toMutableSet().apply {
            add(id)
        }
    }

    override suspend fun deleteEpisodeRecord(
        id: String,
        channelId: String
    ): Result<DefaultErrorEntity, ProgramActionEntity> {
        // A failure skips the refetch and leaves every cached state as it was.
        val result = dataSource.deleteEpisodeRecord(id, channelId).withMappedError()

        return when (result) {
            is Result.Success -> {
                // The outcome of fetch is ignored: if it fails, the cached states keep their old
                // values but the delete still returns Success.
                fetch()

                Result.Success(ProgramActionMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun deleteResumeWatching(
        videoId: String,
        type: VideoTypeEntity
    ): Result<DefaultErrorEntity, Unit> {
        // On success the whole cache is reloaded rather than edited, since nothing here tracks
        // resume-watching entries.
        val result = dataSource.deleteResumeWatching(videoId, type).withMappedError()

        return when (result) {
            is Result.Success -> {
                fetch()

                Result.Success(Unit)
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun fetch(): Result<DefaultErrorEntity, Unit> {
        // On failure none of the four states is touched, so stale data stays visible rather than
        // being cleared.
        val result = dataSource.fetch().withMappedError()

        return when (result) {
            is Result.Success -> {
                val data = UserActionsMapper.map(result.value)
                followedIdsState.value = data.followedPeopleIds
                programActionsState.value = data.programActions
                episodeActionsState.value = data.episodeActions

                // For actions [A listed, B unlisted, A listed], this gives [A, A], and toSet makes
                // it {A}.
                val favorites = data.programActions.filter { it.isListed }.map { it.programId }
                favoriteProgramIdsState.value = favorites.toSet()

                Result.Success(Unit)
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun followPerson(id: String): Result<DefaultErrorEntity, Unit> {
        val result = dataSource.followPerson(id).withMappedError()

        return when (result) {
            is Result.Success -> {
                // Updated locally without a refetch; an id already followed leaves the set equal
                // and causes no emission.
                followedIdsState.value = followedIdsState.value.toSet().plus(id)

                Result.Success(Unit)
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    /**
     * Reads the current snapshot, so it reflects local favorite edits made since the last fetch.
     */
    override fun isFavorite(id: String): Boolean {
        return favoriteProgramIdsState.value.contains(id)
    }

    override suspend fun likeProgram(
        id: String,
        channelId: String
    ): Result<DefaultErrorEntity, ProgramActionEntity> {
        val result = dataSource.likeProgram(id, channelId).withMappedError()

        return when (result) {
            is Result.Success -> {
                // As with the other action calls, this awaits the refetch before mapping the
                // data-source value, so the returned entity comes from this call's response and
                // not from the reload.
                fetch()

                Result.Success(ProgramActionMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    /**
     * Removing an absent id leaves an equal set, so collectors see no new value.
     */
    override fun removeFavoriteInLocalList(id: String) {
        favoriteProgramIdsState.value = favoriteProgramIdsState.value.toMutableSet().apply {
            remove(id)
        }
    }

    override suspend fun scheduleEpisodeRecord(
        id: String,
        channelId: String
    ): Result<DefaultErrorEntity, ProgramActionEntity> {
        val result = dataSource.scheduleEpisodeRecord(id, channelId).withMappedError()

        return when (result) {
            is Result.Success -> {
                // Any failure of this refetch is ignored, as in the other action calls.
                fetch()

                Result.Success(ProgramActionMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun scheduleProgramRecord(
        id: String,
        channelId: String
    ): Result<DefaultErrorEntity, ProgramActionEntity> {
        val result = dataSource.scheduleProgramRecord(id, channelId).withMappedError()

        return when (result) {
            is Result.Success -> {
                // Refreshes the program actions, and with them the favorite ids, before the caller
                // gets the result.
                fetch()

                Result.Success(ProgramActionMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun unfollowPerson(id: String): Result<DefaultErrorEntity, Unit> {
        val result = dataSource.unfollowPerson(id).withMappedError()

        return when (result) {
            is Result.Success -> {
                // A local edit like followPerson; removing an id that is not followed changes
                // nothing.
                followedIdsState.value = followedIdsState.value.toSet().minus(id)

                Result.Success(Unit)
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun unlikeProgram(
        id: String,
        channelId: String
    ): Result<DefaultErrorEntity, ProgramActionEntity> {
        val result = dataSource.unlikeProgram(id, channelId).withMappedError()

        return when (result) {
            is Result.Success -> {
                // Any local favorite edits are overwritten here if this refetch succeeds.
                fetch()

                Result.Success(ProgramActionMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun unscheduleEpisodeRecord(
        id: String,
        channelId: String
    ): Result<DefaultErrorEntity, ProgramActionEntity> {
        val result = dataSource.unscheduleEpisodeRecord(id, channelId).withMappedError()

        return when (result) {
            is Result.Success -> {
                // Refetched for the same reason as the scheduling call above.
                fetch()

                Result.Success(ProgramActionMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun unscheduleProgramRecord(
        id: String,
        channelId: String
    ): Result<DefaultErrorEntity, ProgramActionEntity> {
        val result = dataSource.unscheduleProgramRecord(id, channelId).withMappedError()

        return when (result) {
            is Result.Success -> {
                // The returned value maps the data-source response, not the reloaded state.
                fetch()

                Result.Success(ProgramActionMapper.map(result.value))
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

}
