/*
 * Tests three request paths with hand-built fakes. The callback-actions repository runs an
 * ApiRequest through its network data source on a fake Retrofit API that records each POST's URL
 * and body. The pre-app-start repository maps the actions in its answer. The episode-record use
 * cases run against a proxy ActionsRepository that records the method name and its first two
 * arguments. In the first two paths, "action_feedback" maps to Feedback(icon, label), and the
 * action of unknown type must not appear in the result.
 */
package tv.molotov.core.request

import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.action.domain.usecase.createScheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.createUnscheduleEpisodeRecordUseCase
import tv.molotov.core.preAppstart.api.NetworkPreAppStartDataSource
import tv.molotov.core.preAppstart.api.PreAppStartApi
import tv.molotov.core.preAppstart.data.DefaultPreAppStartRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.requestcallbackaction.api.NetworkRequestCallbackActionsDataSource
import tv.molotov.core.requestcallbackaction.api.RequestCallbackActionsApi
import tv.molotov.core.requestcallbackaction.api.model.CallbackActionNetworkModel
import tv.molotov.core.requestcallbackaction.data.repository.DefaultRequestCallbackActionsRepository
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.ApiRequest
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.VideoRatingEntity
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity
import unnamed.MetadataEntity
import unnamed.Result
import unnamed.UserStateEntity
import unnamed.VideoInfoEntity

/** The repositories run backend actions' requests and hand back the actions that the answers carry. */
class BackendActionRequestsTest {

    /**
     * Expected to come back as BackendActionEntity.Feedback("ok", "Saved").
     */
    private val feedback = ActionNetworkModel(type = "action_feedback", icon = "ok", label = "Saved")
    /**
     * An action of a type with no mapping, expected to be dropped from every result.
     */
    private val unknown = ActionNetworkModel(type = "nothing_known")

    @Test
    fun anApiActionPostsItsPayloadAndGivesTheReturnedActions() = runBlocking {
        val sent = mutableListOf<String>()
        val api = object : RequestCallbackActionsApi {
            // Only POST and DELETE are exercised, so a GET fails the test.
            override suspend fun executeGet(url: String) = error("no GET")
            override suspend fun executePost(url: String, body: RequestBody): Response<CallbackActionNetworkModel> {
                // The body is written into a Buffer so it can be compared as text. The URL and
                // body are joined by one space.
                sent += url + " " + Buffer().also { body.writeTo(it) }.readUtf8()
                return Response.success(CallbackActionNetworkModel(listOf(feedback, unknown)))
            }
            override suspend fun executeDelete(url: String, body: RequestBody) =
                Response.success<CallbackActionNetworkModel>(null)
        }
        val repository = DefaultRequestCallbackActionsRepository(NetworkRequestCallbackActionsDataSource(api))
        val payload = buildJsonObject { put("id", JsonPrimitive("7")) }

        val posted = repository.executeRequestAndGetCallbackActions(ApiRequest(ApiRequest.Method.POST, "/like", payload))
        // The DELETE carries no payload, and only POSTs are recorded, so sent ends with a single
        // entry.
        val deleted = repository.executeRequestAndGetCallbackActions(ApiRequest(ApiRequest.Method.DELETE, "/like"))

        assertEquals(listOf("/like {\"id\":\"7\"}"), sent)
        // From the answer [feedback, unknown], only the feedback survives.
        assertEquals(Result.Success(listOf(BackendActionEntity.Feedback("ok", "Saved"))), posted)
        assertEquals(Result.Success(emptyList<BackendActionEntity>()), deleted)
    }

    @Test
    fun preAppStartGivesTheActionsToRunFirst() = runBlocking {
        val api = object : PreAppStartApi {
            // Here the unknown action comes first, and the result must still hold only the
            // feedback.
            override suspend fun getPreAppStart() = Response.success(ExecuteActionsNetworkModel(listOf(unknown, feedback)))
        }

        val actions = DefaultPreAppStartRepository(NetworkPreAppStartDataSource(api)).getPreAppStart()

        assertEquals(Result.Success(listOf(BackendActionEntity.Feedback("ok", "Saved"))), actions)
    }

    @Test
    fun unschedulingAnEpisodesRecordingSendsTheEpisodeThatSchedulingSent() = runBlocking {
        val sent = mutableListOf<String>()
        // The proxy records every call as the method name followed by its first two arguments. It
        // returns a Failure for each, and the tests never check the use cases' results.
        val repository = Proxy.newProxyInstance(ActionsRepository::class.java.classLoader, arrayOf(ActionsRepository::class.java)) { _, method, args ->
            sent += method.name + " " + args[0] + " " + args[1]
            Result.Failure(DefaultErrorEntity.Unknown("not sent"))
        } as ActionsRepository
        // This VideoInfoEntity carries "video-9", "601-1" and "3" among its fields.
        val video = VideoInfoEntity("video-9", VideoTypeEntity.BROADCAST, "601-1", null, null, null, null, null, null, null, null, "3", false, false)
        val program = ItemEntity.Program.Standalone("601", null, null, MetadataEntity(), null, UserStateEntity(), "3", "601", "601-1", "Evening News",
            posterUrl = null, snapshotUrl = null, videoData = video, rating = VideoRatingEntity(false, VideoRatingEntity.Rating.ALL), isLocked = false,
            isBookmarked = false, bookmarkStyle = null, isRecord = false, isAvailable = true, isRecommended = false, isFavorite = false)

        createScheduleEpisodeRecordUseCase(repository)(program)
        createUnscheduleEpisodeRecordUseCase(repository)(program)

        // Both use cases must pass the same pair, "601-1" then "3", and neither passes "video-9".
        assertEquals(listOf("scheduleEpisodeRecord 601-1 3", "unscheduleEpisodeRecord 601-1 3"), sent)
    }
}
