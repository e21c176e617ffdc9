/*
 * Describes a TimeoutListener service for the bridge by listing one function entry per member,
 * each with its argument and result serializers, and by building a stub whose members forward
 * through a call handler. On the calling side, each stub member passes an index and its arguments
 * to bridgeCall and casts what comes back. On the receiving side, each function's call unpacks the
 * argument list and invokes the matching member on a real TimeoutListener. The stub's indexes 0 to
 * 3 match the positions of the corresponding functions in the list that bridgeSerializers returns.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

class GuestServiceSerializer(
  serializers: List<KSerializer<*>>,
  serialName: String,
) : ZiplineBridgeSerializer<TimeoutListener>(), KSerializer<TimeoutListener> {
  private val serviceName = "GuestService"
  override val serializers: List<KSerializer<*>> = serializers
  /**
   * The bridge name comes from the constructor's serialName, while typeName is always the fixed
   * "GuestService".
   */
  override val bridgeName = serialName
  override val typeName = serviceName

  override fun bridgeSerializers(serializersModule: SerializerRegistry): List<Identifiable<TimeoutListener>> {
    val unitSerializer = Unit.serializer()
    val stringSerializer = String.serializer()
    // Nullable because getSetting may return null.
    val serviceTypeSerializer = SerializedServiceType.serializer().nullable
    val setStringSerializer = SetSerializer(stringSerializer)
    // The order is runJob, serviceType, close, serviceNames, which matches stub indexes 0, 1, 2
    // and 3.
    return listOf(
      RunJobFunction(
        argSerializers = listOf(Int.serializer()),
        resultSerializer = unitSerializer,
      ),
      ServiceTypeFunction(
        argSerializers = listOf(stringSerializer),
        resultSerializer = serviceTypeSerializer,
      ),
      CloseFunction(
        argSerializers = listOf(),
        resultSerializer = unitSerializer,
      ),
      ServiceNamesFunction(
        argSerializers = listOf(),
        resultSerializer = setStringSerializer,
      ),
    )
  }

  override fun createBridge(callHandler: ZiplineBridgeCallHandler): TimeoutListener =
    GuestServiceStub(callHandler)

  private class GuestServiceStub(
    private val callHandler: ZiplineBridgeCallHandler,
  ) : TimeoutListener {
    override fun onTimeout(id: Int) {
      // The result is cast to Unit, and nothing is returned to the caller.
      callHandler.bridgeCall(this, 0, id) as Unit
    }

    override fun getSetting(name: String): SerializedServiceType? {
      return callHandler.bridgeCall(this, 1, name) as SerializedServiceType?
    }

    override fun close() {
      callHandler.bridgeCall(this, 2) as Unit
    }

    // The keys property reaches the serviceNames entry at index 3, and its result is cast
    // unchecked to Set<String>.
    override val keys: Set<String>
      get() {
        return callHandler.bridgeCall(this, 3) as Set<String>
      }
  }

  /**
   * Its signature names runJob, yet its call invokes onTimeout, the member the stub sends as index
   * 0.
   */
  private class RunJobFunction(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : AbstractFunction<TimeoutListener>(
    "UdeailsI",
    "fun runJob(kotlin.Int): kotlin.Unit",
    argSerializers,
    resultSerializer
  ) {
    override fun call(service: TimeoutListener, args: List<*>): Any? {
      // The one argument is cast to Int, matching the single Int serializer, and Unit is returned
      // so the Unit result serializer has a value.
      service.onTimeout(args[0] as Int)
      return Unit
    }
  }

  private class ServiceTypeFunction(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : AbstractFunction<TimeoutListener>(
    "lT3a9OTc",
    "fun serviceType(kotlin.String): app.cash.zipline.internal.bridge.SerializableZiplineServiceType?",
    argSerializers,
    resultSerializer
  ) {
    override fun call(service: TimeoutListener, args: List<*>): Any? {
      // The result may be null, which the nullable result serializer allows.
      return service.getSetting(args[0] as String)
    }
  }

  private class CloseFunction(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : AbstractFunction<TimeoutListener>(
    "moYx+T3e",
    "fun close(): kotlin.Unit",
    argSerializers,
    resultSerializer
  ) {
    override fun call(service: TimeoutListener, args: List<*>): Any? {
      service.close()
      return Unit
    }
  }

  /**
   * A property exposed as a function with no arguments.
   */
  private class ServiceNamesFunction(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : AbstractFunction<TimeoutListener>(
    "YUpf59K9",
    "val serviceNames: kotlin.collections.Set<kotlin.String>",
    argSerializers,
    resultSerializer
  ) {
    override fun call(service: TimeoutListener, args: List<*>): Any? {
      return service.keys
    }
  }
}
