package tv.molotov.core.request

import retrofit2.Response
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/*
 * The names that the data sources call a Retrofit request by. Each runs it through
 * launchRequest: a 2xx body comes back as Success, anything else as a Failure with the
 * DefaultErrorEntity it maps to.
 */

suspend fun <T> executeRequest(request: suspend () -> Response<T>): Result<DefaultErrorEntity, T> =
    launchRequest(request)

suspend fun <T> safeApiCall(request: suspend () -> Response<T>): Result<DefaultErrorEntity, T> =
    launchRequest(request)

suspend fun <T> safeRequest(request: suspend () -> Response<T>): Result<DefaultErrorEntity, T> =
    launchRequest(request)

suspend fun <T> request(request: suspend () -> Response<T>): Result<DefaultErrorEntity, T> =
    launchRequest(request)

suspend fun <T> performRequest(request: suspend () -> Response<T>): Result<DefaultErrorEntity, T> =
    launchRequest(request)
