/*
 * Runs calls that arrive from another context against a local service, encoding the external call
 * record before the call and decoding it with the outcome afterwards through the endpoint's codec.
 * Returning functions run at once and their response JSON is handed back. Suspending functions
 * start on the endpoint's scope. If one finishes without suspending, it is answered inline.
 * Otherwise it is answered with a cancellable placeholder, and the real outcome later reaches the
 * given callback.
 */
package unnamed

import kotlin.Result
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive

/**
 * Receive calls that are sent to a service from some other context.
 */
internal class InboundService<T : ZiplineService>(
    val type: ServiceType<T>,
    val service: T,
    private val endpoint: Endpoint,
) {
    fun callImmediately(internalCall: ServiceCall, externalCall: CallRecord): String {
        val function = internalCall.function as ReturningZiplineFunction<ZiplineService>
        if (function.isEnabled) {
            endpoint.cancel(internalCall.serviceName)
        }

        // Encoding is skipped for suspend-callback targets, and the decode below checks the same
        // condition so the two steps always pair up.
        val requestContext = if (externalCall.target !is SuspendCallback<*>) {
            endpoint.codec.encode(externalCall)
        } else {
            Unit
        }

        // Exceptions from the service become a failed Result, so they are sent back as a response
        // instead of escaping this method.
        val resultOrFailure = runCatching {
            function.call(service, internalCall.args)
        }

        val result = endpoint.responses.respond(function, resultOrFailure)

        if (externalCall.target !is SuspendCallback<*>) {
            endpoint.codec.decode(externalCall, result, requestContext)
        }

        return result.json
    }

    fun callSuspending(internalCall: ServiceCall, externalCall: CallRecord, suspendCallback: SuspendCallback<Any?>): String {
        val function = internalCall.function as SuspendingZiplineFunction<ZiplineService>
        val requestContext = endpoint.codec.encode(externalCall)
        // UNDISPATCHED runs the body on this thread up to its first suspension, so a function that
        // never suspends has already finished when async returns.
        val deferred = endpoint.scope.async(start = CoroutineStart.UNDISPATCHED) {
            runCatching {
                function.callSuspending(service, internalCall.args)
            }
        }

        // Still active means the function suspended, so completion is handled later in the
        // callback below.
        if (deferred.isActive) {
            val cancelCallback = CancelCallback(deferred, internalCall)
            deferred.invokeOnCompletion { cause ->
                val callId = cancelCallback.callId
                if (callId != null) {
                    endpoint.cancel(callId)
                }

                // A non-null exception here comes from cancellation, since errors in the body were
                // already captured by runCatching.
                val completionException = deferred.getCompletionExceptionOrNull()
                val resultOrFailure = if (completionException != null) {
                    Result.failure(completionException)
                } else {
                    deferred.getCompleted()
                }

                // Once the endpoint's scope is gone, the outcome is dropped and the callback is
                // never notified.
                if (!endpoint.scope.isActive) {
                    return@invokeOnCompletion
                }

                // Decoding waits for the next outgoing response so the codec sees the encoded
                // callback call and its service names.
                endpoint.responses.onNextResponse { callbackCall ->
                    endpoint.codec.decode(
                        externalCall,
                        ValueHolder(
                            resultOrFailure,
                            callbackCall.encodedCall,
                            callbackCall.serviceNames
                        ),
                        requestContext
                    )
                }

                if (resultOrFailure.isFailure) {
                    suspendCallback.error(resultOrFailure.exceptionOrNull()!!)
                } else {
                    suspendCallback.success(resultOrFailure.getOrNull())
                }
            }

            // The caller gets a placeholder that carries the cancel handle, not a value.
            return endpoint.responses.async(function, ResultOrCallback(callback = cancelCallback)).json
        }

        // Reached only when the deferred has already completed, so getCompleted cannot throw for
        // being unfinished.
        val completionException = deferred.getCompletionExceptionOrNull()
        val resultOrFailure = if (completionException != null) {
            Result.failure(completionException)
        } else {
            deferred.getCompleted()
        }

        val result = endpoint.responses.async(function, ResultOrCallback(result = resultOrFailure))

        endpoint.codec.decode(externalCall, result.value!!, requestContext)
        return result.json
    }

    /**
     * Links a remote cancel request to the running deferred and records the id that the call layer
     * assigns.
     */
    class CancelCallback(
        private val deferred: Deferred<*>,
        private val serviceCall: ServiceCall
    ) : Call.ResultCallback, Cancellable {
        var callId: String? = null
            private set

        override fun setCallId(callId: String?) {
            this.callId = callId
        }

        override fun cancel() {
            // Cancelling completes the deferred exceptionally, which sends the cancellation
            // through the completion handler as an error to the suspend callback.
            deferred.cancel(createCancellationException())
        }

        override fun toString() = "CancelCallback/$serviceCall"
    }

    override fun toString() = "$service"
}
