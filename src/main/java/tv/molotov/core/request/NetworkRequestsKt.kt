/*
 * Wraps suspending Retrofit calls into Result values that carry a DefaultErrorEntity on failure.
 * Each launch function runs the request and turns any thrown Throwable into an error entity via
 * fromThrowable. It then hands the Response to a private converter chosen by how the body should
 * be treated. All three converters share one error path: the error body is read as text, decoded
 * with defaultJson into NetworkWSErrorNetworkModel and mapped by fromNetworkModel. A missing error
 * body or a decode failure becomes DefaultErrorEntity.Unknown holding the SerializationException.
 */
package tv.molotov.core.request

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import retrofit2.Response
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.NetworkWSErrorNetworkModel
import tv.molotov.core.request.error.fromThrowable as asErrorEntity
import tv.molotov.core.request.error.fromNetworkModel as toErrorEntity
import unnamed.Result
import unnamed.defaultJson

public suspend fun launchNoBodyRequest(request: suspend () -> Response<Unit>): Result<DefaultErrorEntity, Unit> {
    // Only failures of the request itself are turned into error entities here.
    val response: Response<Unit> = try {
        request()
    } catch (e: Throwable) {
        return Result.Error(e.asErrorEntity())
    }
    return response.toUnitResult()
}

public suspend fun <T> launchRequest(request: suspend () -> Response<T>): Result<DefaultErrorEntity, T> {
    // Only failures of the request itself are turned into error entities here.
    val response: Response<T> = try {
        request()
    } catch (e: Throwable) {
        return Result.Error(e.asErrorEntity())
    }
    return response.toResult()
}

public suspend fun <T> launchRequestWithUnknownReturnType(request: suspend () -> Response<T>): Result<DefaultErrorEntity, T?> {
    // Only failures of the request itself are turned into error entities here.
    val response: Response<T> = try {
        request()
    } catch (e: Throwable) {
        return Result.Error(e.asErrorEntity())
    }
    return response.toResultAllowingEmptyBody()
}

/**
 * A success needs both a successful status and a non-null body. A successful response with an
 * empty body falls through to the error path, where Retrofit gives no error body, so it ends as
 * Unknown.
 */
private fun <T> Response<T>.toResult(): Result<DefaultErrorEntity, T> {
    body()?.let { responseBody ->
        if (isSuccessful) return Result.Success(responseBody)
    }

    // The explicit throw on a null chain sends a missing error body and a JSON literal null into
    // the same catch as malformed JSON.
    return try {
        errorBody()?.string()
            ?.let { defaultJson.decodeFromString<NetworkWSErrorNetworkModel?>(it) }
            ?.let { errorEntityToHandle ->
                Result.Error(errorEntityToHandle.toErrorEntity())
            } ?: throw SerializationException("Error while parsing Response to DataModel")
    } catch (ex: SerializationException) {
        Result.Error(DefaultErrorEntity.Unknown(throwable = ex))
    }
}

/**
 * Same as toResult, except that a successful response with no body yields Success(null) instead of
 * falling into error parsing.
 */
private fun <T> Response<T>.toResultAllowingEmptyBody(): Result<DefaultErrorEntity, T?> {
    body()?.let { responseBody ->
        if (isSuccessful) return Result.Success(responseBody)
    }

    if (isSuccessful) return Result.Success(null)

    return try {
        errorBody()?.string()
            ?.let { defaultJson.decodeFromString<NetworkWSErrorNetworkModel?>(it) }
            ?.let { errorEntityToHandle ->
                Result.Error(errorEntityToHandle.toErrorEntity())
            } ?: throw SerializationException("Error while parsing Response to DataModel")
    } catch (ex: SerializationException) {
        Result.Error(DefaultErrorEntity.Unknown(throwable = ex))
    }
}

/**
 * Only the status is checked, so any body on a successful Unit response is ignored.
 */
private fun Response<Unit>.toUnitResult(): Result<DefaultErrorEntity, Unit> {
    if (isSuccessful) return Result.Success(Unit)
    return try {
        errorBody()?.string()
            ?.let { defaultJson.decodeFromString<NetworkWSErrorNetworkModel?>(it) }
            ?.let { errorEntityToHandle ->
                Result.Error(errorEntityToHandle.toErrorEntity())
            } ?: throw SerializationException("Error while parsing Unit response to DataModel")
    } catch (ex: SerializationException) {
        Result.Error(DefaultErrorEntity.Unknown(throwable = ex))
    }
}
