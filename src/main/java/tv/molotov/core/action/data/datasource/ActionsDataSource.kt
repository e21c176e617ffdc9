/*
 * Declares the suspending calls a data source offers for a user's actions: loading them all,
 * following people, liking programs, scheduling, unscheduling or deleting recordings, and removing
 * a resume-watching entry. Every call returns a Result whose error side is DefaultErrorEntity. The
 * success side depends on the call: fetch yields UserActionsEntity, person calls yield
 * PersonActionDataModel, program and episode calls yield ProgramActionEntity, and
 * deleteResumeWatching yields Unit.
 */
package tv.molotov.core.action.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity
import unnamed.PersonActionDataModel
import unnamed.Result
import unnamed.ProgramActionEntity
import unnamed.UserActionsEntity

interface ActionsDataSource {
    suspend fun fetch(): Result<DefaultErrorEntity, UserActionsEntity>
    suspend fun followPerson(id: String): Result<DefaultErrorEntity, PersonActionDataModel>
    suspend fun unfollowPerson(id: String): Result<DefaultErrorEntity, PersonActionDataModel>
    suspend fun likeProgram(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun unlikeProgram(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    /**
     * Program recordings are keyed by program id and episode recordings by episode id; both also
     * need the channel id.
     */
    suspend fun scheduleProgramRecord(programId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun unscheduleProgramRecord(programId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun scheduleEpisodeRecord(episodeId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun unscheduleEpisodeRecord(episodeId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    suspend fun deleteEpisodeRecord(episodeId: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
    /**
     * The video id is sent together with its VideoTypeEntity.
     */
    suspend fun deleteResumeWatching(videoId: String, type: VideoTypeEntity): Result<DefaultErrorEntity, Unit>
}
