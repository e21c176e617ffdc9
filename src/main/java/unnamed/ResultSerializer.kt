/*
 * Writes a ResultPair as a three-element structure and reads it back. The cancel callback goes at
 * index 0, a failure's Throwable at 1 and a success value at 2. Serializing writes exactly one
 * element, and the callback takes precedence. Deserializing keeps whichever elements appear and
 * builds the pair from them.
 */
package unnamed

import kotlin.Result
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A serializer for [ResultPair] instances. It writes the cancel callback when there is one,
 * otherwise the failure or the success value of the result.
 * @param successSerializer serializer used for cases when Result contains success.
 */
class ResultSerializer<T>(val successSerializer: KSerializer<T>) : KSerializer<ResultPair<T>> {
    /**
     * Element order fixes indices 0, 1 and 2, which serialize and deserialize both use.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("Result") {
            element("cancelCallback", getCancelCallbackSerializer().descriptor)
            element("failure", ThrowableSerializer.descriptor)
            element("success", successSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: ResultPair<T>) {
        encoder.encodeStructure(descriptor) {
            if (value.callback != null) {
                encodeSerializableElement(descriptor, 0, getCancelCallbackSerializer(), value.callback)
            } else {
                // With no callback the result must be set; a null result here throws
                // NullPointerException.
                value.result!!.apply {
                    val exception = exceptionOrNull()
                    if (exception != null) {
                        encodeSerializableElement(descriptor, 1, ThrowableSerializer, exception)
                    } else {
                        // The cast lets a nullable T carry a null success value.
                        @Suppress("UNCHECKED_CAST")
                        encodeSerializableElement(descriptor, 2, successSerializer, getOrNull() as T)
                    }
                }
            }
        }
    }

    override fun deserialize(decoder: Decoder): ResultPair<T> {
        var result: Result<T>? = null
        var resultCallback: ResultCallback? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                // Reads elements in any order until DECODE_DONE. If both 1 and 2 appear, the later
                // one decides the result.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        resultCallback = decodeSerializableElement(descriptor, 0, getCancelCallbackSerializer())
                    }
                    1 -> {
                        val error: Throwable = decodeSerializableElement(
                            descriptor, 1, ThrowableSerializer)
                        result = Result.failure(error)
                    }
                    2 -> {
                        result = Result.success(decodeSerializableElement(
                            descriptor, 2, successSerializer))
                    }
                    // Any other index throws IllegalStateException through error().
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index: $index")
                }
            }
        }

        // Absent elements stay null, so an empty structure yields a pair with neither a result nor
        // a callback.
        return ResultPair(result,resultCallback)
    }
}
