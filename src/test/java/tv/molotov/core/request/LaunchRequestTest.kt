/*
 * Drives launchRequest with hand-built Retrofit responses and with a thrown exception, then checks
 * the Result each one gives. A success passes its body through. A 400 body is parsed into
 * ErrorWithMessage, ErrorWithExecuteActions or Unknown, depending on its JSON. A thrown exception
 * becomes a Network error.
 */
package tv.molotov.core.request

import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

/** A request's response or failure becomes the Result that the data sources hand on. */
class LaunchRequestTest {

    /**
     * Every error case uses status 400 and a JSON media type, so the cases differ only in the body
     * text.
     */
    private fun errorBody(json: String) = Response.error<String>(400, json.toResponseBody("application/json".toMediaType()))

    @Test
    fun successesAndBackendErrorsBecomeResults() = runBlocking {
        assertEquals(Result.Success("ok"), launchRequest { Response.success("ok") })

        val withMessage = launchRequest { errorBody("""{"error":{"user_message":"Nope","error_code":42}}""") }
        assertEquals(Result.Failure(DefaultErrorEntity.ErrorWithMessage("Nope", errorCode = 42)), withMessage)

        val withActions = launchRequest {
            errorBody("""{"error":{"user_message":"Go","execute_actions":[{"type":"navigation","url":"/home","template":"section"}]}}""")
        }
        // The navigation action's template string "section" is expected to map to the SECTION
        // template.
        val actions = ((withActions as Result.Failure).error as DefaultErrorEntity.ErrorWithExecuteActions).executeActions
        assertEquals(BackendActionEntity.Navigation.Template.SECTION, (actions.single() as BackendActionEntity.Navigation).template)

        val unreadable = launchRequest { errorBody("not json") }
        // A body that is not JSON at all still yields a Failure, of the Unknown kind, rather than
        // an exception.
        assertTrue((unreadable as Result.Failure).error is DefaultErrorEntity.Unknown)
    }

    @Test
    fun aFailedCallBecomesANetworkError() = runBlocking {
        val result = launchRequest<String> { throw UnknownHostException("offline") }
        // The expected Network error reuses the throwable held by the result, so the comparison
        // rests on the message "offline" and the error kind.
        assertEquals(DefaultErrorEntity.Network("offline", (result as Result.Failure).error.throwable), result.error)
    }
}
