/*
 * Describes one call to a named service: the target function, its arguments, optional serializers,
 * an inbound bridge and a suspend callback, and prints as receiver, function label and arguments.
 */
package unnamed

import kotlinx.serialization.KSerializer

internal class ServiceCall constructor(
    val serviceName: String,
    val argsListSerializer: ArgsListSerializer? = null,
    val suspendCallbackSerializer: KSerializer<*>? = null,
    val inboundService: InboundBridge<*>? = null,
    val function: Identifiable<*>,
    val suspendCallback: ResultCallback<Any?>? = null,
    val args: List<*>
) {
    override fun toString(): String =
        "Call(receiver=$serviceName, function=${function.label}, args=$args)"
}
