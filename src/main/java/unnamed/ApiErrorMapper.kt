/*
 * Runs Retrofit calls synchronously and wraps each outcome in an ApiResponse. executeForResult
 * returns the success body, or an ApiError from parseError. parseError reads the server's JSON
 * error when it can, and otherwise falls back to the raw body text or the thrown exception.
 */
package unnamed

import okhttp3.Request
import retrofit2.Call
import retrofit2.Response
import tv.molotov.model.response.ErrorResponse

class ApiErrorMapper {

  companion object {
    /**
     * Builds an ApiError with internalStatusCode -1 and null actions, for errors that did not come
     * from a parsed server error object.
     */
    private fun newApiError(
      httpStatus: Int,
      userReadableMessage: String? = null,
      developerTechnicalMessage: String? = null
    ): ApiError {
      return ApiError(
        httpStatus,
        internalStatusCode = -1,
        userReadableMessage = userReadableMessage,
        developerTechnicalMessage = developerTechnicalMessage,
        null
      )
    }

    @JvmStatic
    fun fromThrowable(httpStatus: Int, throwable: Throwable): ApiError {
      return newApiError(httpStatus, developerTechnicalMessage = throwable.message)
    }

    fun Request.toRequestMeta(): ApiRequest {
      return ApiRequest(url.toString(), this.headers.toMap())
    }

    @JvmStatic
    fun <Body> executeForResult(call: Call<Body>): ApiResponse<Body> {
      // The request metadata is read before the try block, so it is still available when execute
      // throws.
      val request = call.request().toRequestMeta()
      return try {
        val response = call.execute()
        val httpStatusCode = response.code()

        if (response.isSuccessful) {
          ApiResponse(request, httpStatusCode, response.body())
        } else {
          ApiResponse(request, httpStatusCode, parseError(response))
        }
      } catch (e: Throwable) {
        // Any failure thrown during execution gives status 0, both on the response and inside its
        // ApiError.
        ApiResponse(request, 0, fromThrowable(0, e))
      }
    }

    private fun fromErrorResponse(httpStatus: Int, error: ErrorResponse.Error): ApiError {
      return ApiError(httpStatus, error.internalCode, error.userMessage, error.developerMessage, error.actions)
    }

    @JvmStatic
    fun parseError(response: Response<*>): ApiError {
      val httpCode = response.code()
      return try {
        response.errorBody()!!.use { body ->
          val res = body.string()
          val errorResponse: ErrorResponse? = ActionSerializer.deserialize(res, ErrorResponse::class.java)
          // The return leaves parseError from inside use, so the body is still closed. A null
          // ErrorResponse or a null error falls back to the raw text.
          return errorResponse?.error?.let { fromErrorResponse(httpCode, it) } ?: newApiError(
            httpCode,
            developerTechnicalMessage = "Could not retrieve the error from: $res"
          )
        }
      } catch (e: Throwable) {
        // Both a null errorBody (from the !!) and a read or parse failure land here, and the HTTP
        // code is kept.
        fromThrowable(httpCode, e)
      }
    }
  }
}
