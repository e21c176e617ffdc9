/*
 * Declares the domain-side store of a user's actions. It exposes four Flows for followed people,
 * program actions, episode actions and favourite program ids, plus suspending calls that mirror
 * the data source. Person calls and fetch return Unit instead of a payload. Favourites also have a
 * separate local list that is read and changed synchronously.
 */
package tv.molotov.core.action.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity
import unnamed.EpisodeUserActions
import unnamed.Result
import unnamed.ProgramAction
import unnamed.ProgramActionEntity

interface ActionsRepository {
    /**
     * Ids of the people the user follows, as a set, so there are no duplicates.
     */
    val followedIdsFlow: Flow<Set<String>>
    val programActionsFlow: Flow<List<ProgramAction>>
    /**
     * Per-episode actions; createEpisodeActionsFlow hands this Flow to callers unchanged.
     */
    val episodeActionsFlow: Flow<List<EpisodeUserActions>>
    val favoriteProgramsIdFlow: Flow<Set<String>>

    /**
     * Returns only success or failure; any loaded actions reach callers through the Flows above.
     */
    suspend fun fetch(): Result<DefaultErrorEntity, Unit>
    /**
     * Unlike the data source, no PersonActionDataModel is returned.
     */
    suspend fun followPerson(id: String): Result<DefaultErrorEntity, Unit>
    suspend fun unfollowPerson(id: String): Result<DefaultErrorEntity, Unit>
    suspend fun likeProgram(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun unlikeProgram(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun scheduleProgramRecord(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun unscheduleProgramRecord(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun scheduleEpisodeRecord(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun unscheduleEpisodeRecord(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun deleteEpisodeRecord(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun deleteResumeWatching(videoId: String, type: VideoTypeEntity): Result<DefaultErrorEntity, Unit>
    /**
     * Non-suspending and returns no Result, so changes to the local favourites list cannot report
     * a failure.
     */
    fun addFavoriteInLocalList(id: String)
    fun removeFavoriteInLocalList(id: String)
    fun isFavorite(id: String): Boolean
}
