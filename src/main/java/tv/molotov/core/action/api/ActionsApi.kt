/*
 * Declares the Retrofit endpoints for the signed-in user's actions: reading all of them, following
 * people, liking programs, scheduling and removing recordings, and removing resume-watching
 * entries. Each add action is a POST, and its undo is a DELETE to the same path with the same
 * request body, so each pair of calls differs only by HTTP method.
 */
package tv.molotov.core.action.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import tv.molotov.core.action.api.model.request.EpisodeActionRequest
import tv.molotov.core.action.api.model.request.PersonActionRequest
import tv.molotov.core.action.api.model.request.ProgramActionRequest
import tv.molotov.core.action.api.model.request.RemoveResumeWatchingActionRequest
import tv.molotov.core.action.api.model.response.PersonActionNetworkModel
import tv.molotov.core.action.api.model.response.ProgramActionNetworkModel
import tv.molotov.core.action.api.model.response.UserActionsNetworkModel

interface ActionsApi {

    /**
     * Each call returns the raw Retrofit Response. Non-2xx statuses therefore come back as a
     * Response rather than an exception, and callers must check the status and body themselves.
     */
    @GET("v2/me/actions")
    suspend fun getUserActions(): Response<UserActionsNetworkModel>

    // ---- Person managements ----

    @POST("v2/me/actions/follow")
    suspend fun followPerson(@Body request: PersonActionRequest): Response<PersonActionNetworkModel>

    /**
     * Retrofit's plain DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody is used to send the request in the DELETE.
     */
    @HTTP(method = "DELETE", path = "v2/me/actions/follow", hasBody = true)
    suspend fun unfollowPerson(@Body request: PersonActionRequest): Response<PersonActionNetworkModel>

    // ---- Program ----

    @POST("v2/me/actions/like")
    suspend fun likeProgram(@Body request: ProgramActionRequest): Response<ProgramActionNetworkModel>

    @HTTP(method = "DELETE", path = "v2/me/actions/like", hasBody = true)
    suspend fun unlikeProgram(@Body request: ProgramActionRequest): Response<ProgramActionNetworkModel>

    // ---- Record ----

    @POST("/v3.2/me/actions/smart-record")
    suspend fun scheduleProgramRecord(@Body request: ProgramActionRequest): Response<ProgramActionNetworkModel>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. Paths without it, such as the v2 ones, are appended to the base URL.
     */
    @HTTP(method = "DELETE", path = "/v3.2/me/actions/smart-record", hasBody = true)
    suspend fun unscheduleProgramRecord(@Body request: ProgramActionRequest): Response<ProgramActionNetworkModel>

    @POST("/v3.2/me/actions/schedule-record")
    suspend fun scheduleEpisodeRecord(@Body request: EpisodeActionRequest): Response<ProgramActionNetworkModel>

    @HTTP(method = "DELETE", path = "/v3.2/me/actions/schedule-record", hasBody = true)
    suspend fun unscheduleEpisodeRecord(@Body request: EpisodeActionRequest): Response<ProgramActionNetworkModel>

    /**
     * Removes an existing recording rather than a scheduled one, using the same episode request
     * and program response shapes as the schedule-record calls.
     */
    @HTTP(method = "DELETE", path = "v3.2/me/actions/record", hasBody = true)
    suspend fun deleteRecording(@Body request: EpisodeActionRequest): Response<ProgramActionNetworkModel>

    // ---- Resume watching ----

    @HTTP(method = "DELETE", path = "v2/me/continue-watching", hasBody = true)
    suspend fun deleteResumeWatching(@Body request: RemoveResumeWatchingActionRequest): Response<Unit>
}
