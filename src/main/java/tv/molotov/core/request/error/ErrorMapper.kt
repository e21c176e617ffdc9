/*
 * Turns failures into DefaultErrorEntity values. fromThrowable classifies an exception by its type
 * and logs the resulting throwable. fromNetworkModel reads a decoded backend error body and picks
 * an entity based on what that body carries.
 */
package tv.molotov.core.request.error

import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import retrofit2.HttpException
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction as toBackendActionEntity
import unnamed.Logger

fun Throwable.fromThrowable(): DefaultErrorEntity {
    val throwable = this
    // Only a SerializationException keeps its original throwable inside Unknown; any other
    // unmatched throwable is wrapped in a new Exception. HttpException takes its text from
    // message() rather than from the message property.
    val errorEntity = when (throwable) {
        is HttpException -> DefaultErrorEntity.Network(throwable.message(), throwable)
        is UnknownHostException -> DefaultErrorEntity.Network(throwable.message, throwable)
        is CancellationException -> DefaultErrorEntity.Cancellation("Job has been cancelled", throwable)
        is SerializationException -> DefaultErrorEntity.Unknown(throwable = throwable)
        else -> DefaultErrorEntity.Unknown(throwable = Exception(throwable))
    }
    Logger.logThrowable(errorEntity.throwable)
    return errorEntity
}

fun NetworkWSErrorNetworkModel.fromNetworkModel(): DefaultErrorEntity {
    val networkModel = this
    // Actions take priority over the message: a body with both yields ErrorWithExecuteActions and
    // drops errorCode. Any action whose conversion returns null is discarded by mapNotNull.
    return if (networkModel.error.executeActions != null) {
        Logger.logMessage(networkModel.error.userMessage)
        DefaultErrorEntity.ErrorWithExecuteActions(
            networkModel.error.userMessage,
            executeActions = networkModel.error.executeActions.mapNotNull { action -> action.toBackendActionEntity() }
        )
    } else if (networkModel.error.userMessage != null) {
        Logger.logMessage(networkModel.error.userMessage)
        DefaultErrorEntity.ErrorWithMessage(
            networkModel.error.userMessage,
            errorCode = networkModel.error.errorCode
        )
    } else {
        // A body with no actions and no message gives Unknown, and nothing is logged.
        DefaultErrorEntity.Unknown()
    }
}

@Suppress("unused")
fun DefaultErrorEntity.fromEntity(): DefaultErrorEntity {
    return this
}
