/*
 * Sends user actions (follows, likes, recordings, resume-watching removal) to the server through
 * ActionsApi and turns each reply into a Result. Each method wraps one API call in launchRequest,
 * or launchNoBodyRequest when only the outcome matters. On success it maps the response value to a
 * domain model with a to… extension function. On failure it passes the DefaultErrorEntity on in a
 * new Failure. The class keeps no state of its own besides the injected API, so calls do not
 * depend on one another.
 */
package tv.molotov.core.action.api

import tv.molotov.core.action.api.model.request.EpisodeActionRequest
import tv.molotov.core.action.api.model.request.PersonActionRequest
import tv.molotov.core.action.api.model.request.ProgramActionRequest
import tv.molotov.core.action.api.model.request.RemoveResumeWatchingActionRequest
import tv.molotov.core.action.data.datasource.ActionsDataSource
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity

import unnamed.PersonActionDataModel
import unnamed.ProgramActionEntity
import unnamed.Result
import unnamed.UserActionsEntity

/**
 * Being internal, the class is visible only inside its module, and other code reaches it through
 * the ActionsDataSource interface.
 */
internal class NetworkActionsDataSource(
    private val actionsApi: ActionsApi
) : ActionsDataSource {
    /**
     * The when covers both Success and Failure, so no other case can come out. The Failure is
     * rebuilt rather than returned as is so that it carries the mapped success type, here
     * UserActionsEntity.
     */
    override suspend fun fetch(): Result<DefaultErrorEntity, UserActionsEntity> =
        when (val result = launchRequest { actionsApi.getUserActions() }) {
            is Result.Success -> Result.Success(result.value.toUserActions())
            is Result.Failure -> Result.Failure(result.error)
        }


    /**
     * Follow and unfollow both wrap the id in a PersonActionRequest and map the reply with
     * toPersonAction, so both give a PersonActionDataModel.
     */
    override suspend fun followPerson(id: String): Result<DefaultErrorEntity, PersonActionDataModel> =
        when (val result = launchRequest { actionsApi.followPerson(PersonActionRequest(personId = id)) }) {
            is Result.Success -> Result.Success(result.value.toPersonAction())
            is Result.Failure -> Result.Failure(result.error)
        }

    override suspend fun unfollowPerson(id: String): Result<DefaultErrorEntity, PersonActionDataModel> =
        when (val result = launchRequest { actionsApi.unfollowPerson(PersonActionRequest(personId = id)) }) {
            is Result.Success -> Result.Success(result.value.toPersonAction())
            is Result.Failure -> Result.Failure(result.error)
        }


    /**
     * Like and unlike build ProgramActionRequest with named arguments and map the reply through
     * toProgramAction.
     */
    override suspend fun likeProgram(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
        when (val result = launchRequest {
            actionsApi.likeProgram(ProgramActionRequest(programId = id, channelId = channelId))
        }) {
            is Result.Success -> Result.Success(result.value.toProgramAction())
            is Result.Failure -> Result.Failure(result.error)
        }

    override suspend fun unlikeProgram(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
        when (val result = launchRequest {
            actionsApi.unlikeProgram(ProgramActionRequest(programId = id, channelId = channelId))
        }) {
            is Result.Success -> Result.Success(result.value.toProgramAction())
            is Result.Failure -> Result.Failure(result.error)
        }

    /**
     * The episode recording calls send an EpisodeActionRequest made from the channel and episode
     * ids. They return a ProgramActionEntity, the same model the program calls return.
     */
    override suspend fun scheduleEpisodeRecord(episodeId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
        when (val result = launchRequest {
            actionsApi.scheduleEpisodeRecord(EpisodeActionRequest(channelId, episodeId))
        }) {
            is Result.Success -> Result.Success(result.value.toProgramAction())
            is Result.Failure -> Result.Failure(result.error)
        }

    override suspend fun unscheduleEpisodeRecord(episodeId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
        when (val result = launchRequest {
            actionsApi.unscheduleEpisodeRecord(EpisodeActionRequest(channelId, episodeId))
        }) {
            is Result.Success -> Result.Success(result.value.toProgramAction())
            is Result.Failure -> Result.Failure(result.error)
        }

    /**
     * Deleting a recording goes to actionsApi.deleteRecording but is handled exactly like
     * scheduling and unscheduling.
     */
    override suspend fun deleteEpisodeRecord(episodeId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
        when (val result = launchRequest {
            actionsApi.deleteRecording(EpisodeActionRequest(channelId, episodeId))
        }) {
            is Result.Success -> Result.Success(result.value.toProgramAction())
            is Result.Failure -> Result.Failure(result.error)
        }


    /**
     * Program recording reuses ProgramActionRequest, the request type of like and unlike, and maps
     * the reply the same way.
     */
    override suspend fun scheduleProgramRecord(programId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
        when (val result = launchRequest {
            actionsApi.scheduleProgramRecord(ProgramActionRequest(channelId, programId))
        }) {
            is Result.Success -> Result.Success(result.value.toProgramAction())
            is Result.Failure -> Result.Failure(result.error)
        }

    override suspend fun unscheduleProgramRecord(programId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
        when (val result = launchRequest {
            actionsApi.unscheduleProgramRecord(ProgramActionRequest(channelId, programId))
        }) {
            is Result.Success -> Result.Success(result.value.toProgramAction())
            is Result.Failure -> Result.Failure(result.error)
        }

    /**
     * The success value is ignored and Unit is returned, while a failure still keeps its error for
     * the caller.
     */
    override suspend fun deleteResumeWatching(videoId: String, type: VideoTypeEntity): Result<DefaultErrorEntity, Unit> =
        when (val result = launchNoBodyRequest {
            // The domain VideoTypeEntity is converted with toVideoType before it goes into the
            // request.
            actionsApi.deleteResumeWatching(RemoveResumeWatchingActionRequest(videoId = videoId, type = type.toVideoType()))
        }) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(result.error)
        }
}
