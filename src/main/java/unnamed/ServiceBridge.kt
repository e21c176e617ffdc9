package unnamed

import kotlinx.serialization.KSerializer

/**
 * Converts service calls and results between objects and JSON with the endpoint's Json instance.
 * Each parse method first clears the response log, and each serialize method first clears the
 * callback log; it then passes that log into the object it returns. parseInternalCall also keeps
 * the call as lastCall, and serializeInternalCall hands its call to a one-shot listener.
 */
class ServiceBridge(private val endpoint: ServiceEndpoint) {
    private val converter = ServiceConverter(endpoint)

    private val responseLog = ArrayList<String>()
    private val callbackLog = ArrayList<String>()

    private var lastCall: ServiceCall3? = null

    fun parseInternalCall(callJson: String): ServiceCall {
        responseLog.clear()
        val call = endpoint.json.decodeFromString(converter, callJson)
        // A call with no inbound service throws here, before lastCall is replaced.
        val service = call.inboundService ?: throw IllegalStateException("no handler for ${call.serviceName}")
        lastCall = ServiceCall3(
            call.serviceName,
            service.service, call.function, call.args,
            callJson, responseLog
        )
        return call
    }

    fun parseResult(serializer: KSerializer<*>, resultJson: String): ServiceResult {
        responseLog.clear()
        val result = endpoint.json.decodeFromString(serializer, resultJson) as ResultPair<*>
        // The decoded value must be a ResultPair holding a result, or the cast or the !! throws.
        return ServiceResult(result.result!!.data, resultJson, responseLog)
    }
    fun parseResultOrCallback( serializer: KSerializer<*>, resultOrCallbackJson: String): ResponseHolder {
        responseLog.clear()
        val result = endpoint.json.decodeFromString(serializer, resultOrCallbackJson) as ResultPair<*>
        // Unlike parseResult, a pair without a result is accepted; the holder's toCallResult then
        // returns null.
        return ResponseHolder(result, resultOrCallbackJson, responseLog)
    }

    fun serializeInternalCall(internalCall: ServiceCall, service: ClosableResource): ServiceCall3 {
        callbackLog.clear()
        val json = endpoint.json.encodeToString(converter, internalCall)
        val call = ServiceCall3(
            internalCall.serviceName,
            service, internalCall.function, internalCall.args, json, callbackLog
        )
        callListener?.let { listener ->
            listener(call)
            // Cleared after one use, so the listener fires only for the next serialization.
            this.callListener = null
        }
        return call
    }

    fun serializeResult(function: ResultFunction<*>, result: Any?): ServiceResult {
        callbackLog.clear()
        val json = endpoint.json.encodeToString(function.serializer as KSerializer<Any?>, ResultPair(success(result)))
        return ServiceResult(result, json, callbackLog)
    }

    fun serializeResultWrapper(
        function: ResultWrapperFunction<*>,
        result: ResultPair<*>
    ): ResponseHolder {
        callbackLog.clear()
        val json = endpoint.json.encodeToString(function.serializer as KSerializer<Any?>, result)
        return ResponseHolder(result, json, callbackLog)
    }


    fun getResponseLog(): List<String> {
        // The live list is returned, so its contents change with the next parse call.
        return responseLog
    }

    fun getCallbackLog(): List<String> {
        return callbackLog
    }

    fun getLastCall(): ServiceCall3? {
        return lastCall
    }


    private var callListener: ((ServiceCall3) -> Unit)? = null

    fun setCallListener(listener: ((ServiceCall3) -> Unit)?) {
        this.callListener = listener
    }
}
