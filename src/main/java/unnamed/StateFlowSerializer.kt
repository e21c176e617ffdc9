/*
 * Serializes a StateFlow by converting it to or from a ZiplineFlow and passing that to the
 * delegate serializer, whose descriptor it reuses. Encoding wraps the state flow in
 * ServiceFlowAdapter. Its collect passes each value to an Emitter and closes that emitter when
 * collection ends. Decoding wraps the received ZiplineFlow in StateFlowAdapter. That adapter reads
 * value straight from the service and collects by relaying each emitted value through a
 * channelFlow.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class StateFlowSerializer<T>(
    private val delegateSerializer: KSerializer<ZiplineFlow<T>>,
) : KSerializer<StateFlow<T>> {
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): StateFlow<T> {
        val service = decoder.decodeSerializableValue(delegateSerializer)
        return service.wrapState()
    }

    override fun serialize(encoder: Encoder, value: StateFlow<T>) {
        val service = value.unwrapState()
        encoder.encodeSerializableValue(delegateSerializer, service)
    }

    /**
     * Two instances are equal when their delegate serializers are equal, which keeps equals
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is StateFlowSerializer<*>) return false
        return other.delegateSerializer == delegateSerializer
    }

    override fun hashCode(): Int = delegateSerializer.hashCode()

    private fun ZiplineFlow<T>.wrapState(): StateFlow<T> = StateFlowAdapter(this)

    private fun StateFlow<T>.unwrapState(): ZiplineFlow<T> = ServiceFlowAdapter(this)

    private class StateFlowAdapter<T>(
        private val service: ZiplineFlow<T>,
    ) : StateFlow<T> {
        override val value get() = service.value

        // The replay cache always holds exactly one element, the current value.
        override val replayCache: List<T>
            get() = listOf(value)

        override suspend fun collect(collector: FlowCollector<T>): Nothing {
            // A channelFlow accepts sends from whatever coroutine the service emits on, whereas a
            // plain flow builder forbids emitting from a different context.
            val flow = channelFlow {
                service.collect(object : Emitter<T> {
                    override suspend fun emit(value: T) {
                        this@channelFlow.send(value)
                    }
                })
            }
            flow.collect(collector)
            // A state flow never completes, so reaching this point is unexpected.
            throw AssertionError()
        }
    }

    private class ServiceFlowAdapter<T>(
        private val stateFlow: StateFlow<T>,
    ) : ZiplineFlow<T> {
        override val value get() = stateFlow.value

        override suspend fun collect(collector: Emitter<T>) {
            // The finally block closes the emitter whether collection stops by exception or by
            // cancellation.
            return try {
                stateFlow.collect(FlowCollectorAdapter(collector))
            } finally {
                collector.close()
            }
        }

        override fun toString() = stateFlow.toString()
    }

    private class FlowCollectorAdapter<T>(
        private val collector: Emitter<T>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(value)
        }
    }
}
