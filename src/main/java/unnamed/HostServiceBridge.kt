/*
 * Bridges a TimeoutController across a Zipline boundary in both directions. For inbound calls,
 * bridgeSerializers builds one ServiceFunction per operation; each pairs a name and a signature
 * string with argument and result serializers and unpacks the argument list into a
 * TimeoutController call. For outbound calls, createBridge returns a ServiceImpl that packs each
 * method call into callHandler.call with a number. That number equals the position in the
 * bridgeSerializers list of the binding with the matching signature, from 0 for SetTimeoutBinding
 * to 6 for ServiceNamesBinding. The class also serves as the KSerializer for TimeoutController.
 */
package unnamed

import kotlinx.serialization.KSerializer

class HostServiceBridge(
  private val serializers: List<KSerializer<*>>,
  private val serialName: String,
) : ZiplineBridgeSerializer<TimeoutController>(),
  KSerializer<TimeoutController> {

  /**
   * Fixed value returned by typeName, independent of the serialName passed to the constructor.
   */
  private val serviceName = "HostService"

  override fun bridgeName(): String {
    return serialName
  }

  override fun serializers() = serializers

  override fun typeName() = serviceName

  /**
   * Each argSerializers list follows the order in which its binding reads args by index. The
   * Throwable serializer is resolved from serializersModule and made nullable to match the
   * optional throwable of log.
   */
  override fun bridgeSerializers(
    serializersModule: SerializersModule,
  ): List<Identifiable<TimeoutController>> = listOf(
    SetTimeoutBinding(
      argSerializers = listOf(
        IntSerializer,
        IntSerializer,
      ),
      resultSerializer = UnitSerializer,
    ),
    ClearTimeoutBinding(
      argSerializers = listOf(
        IntSerializer,
      ),
      resultSerializer = UnitSerializer,
    ),
    LogBinding(
      argSerializers = listOf(
        StringSerializer,
        StringSerializer,
        SerializerFactory(serializersModule, Throwable::class).nullable,
      ),
      resultSerializer = UnitSerializer,
    ),
    ServiceLeakedBinding(
      argSerializers = listOf(
        StringSerializer,
      ),
      resultSerializer = UnitSerializer,
    ),
    ServiceTypeBinding(
      argSerializers = listOf(
        StringSerializer,
      ),
      resultSerializer = SerializableZiplineServiceType.serializer().nullable,
    ),
    CloseBinding(
      argSerializers = listOf(
      ),
      resultSerializer = UnitSerializer,
    ),
    ServiceNamesBinding(
      argSerializers = listOf(
      ),
      resultSerializer = SetSerializer(elementSerializer = StringSerializer),
    ),
  )

  /**
   * Each call returns a new ServiceImpl bound to the given callHandler; the bridge keeps no
   * per-call state.
   */
  override fun createBridge(
    callHandler: CallHandler,
  ): TimeoutController = ServiceImpl(callHandler)

  /**
   * Every method sends itself, its number and its arguments to callHandler.call, then casts the
   * untyped reply to its declared return type. A reply of another type throws ClassCastException
   * at that cast.
   */
  private class ServiceImpl(
    private val callHandler: CallHandler,
  ) : TimeoutController {

    override fun log(
      level: String,
      message: String,
      throwable: Throwable?,
    ) {
      // Number 2 matches LogBinding. The throwable is sent even when null, keeping three arguments
      // in line with that binding's three argument serializers.
      return callHandler.call(
        this,
        2,
        level,
        message,
        throwable,
      ) as Unit
    }

    override fun cancelTimeout(
      id: Int,
    ) {
      return callHandler.call(
        this,
        1,
        id,
      ) as Unit
    }

    // Number 6 matches ServiceNamesBinding. Generic erasure means the cast checks only for a Set,
    // not for String elements.
    override fun getKeys(): Set<String> {
      return callHandler.call(
        this,
        6,
      ) as Set<String>
    }

    override fun getSetting(
      name: String,
    ): SerializableZiplineServiceType? {
      // Number 4 matches ServiceTypeBinding, whose result serializer is nullable, so null is a
      // valid reply.
      return callHandler.call(
        this,
        4,
        name,
      ) as SerializableZiplineServiceType?
    }

    override fun close(
    ) {
      return callHandler.call(
        this,
        5,
      ) as Unit
    }

    // Number 3 matches ServiceLeakedBinding, which on the receiving side calls setTag.
    override fun setTag(
      name: String,
    ) {
      return callHandler.call(
        this,
        3,
        name,
      ) as Unit
    }

    // Number 0 matches SetTimeoutBinding. Arguments go out as id then timeoutMs, matching that
    // binding's reads of args[0] and args[1].
    override fun rescheduleTimeout(
      id: Int,
      timeoutMs: Int,
    ) {
      return callHandler.call(
        this,
        0,
        id,
        timeoutMs,
      ) as Unit
    }
  }

  /**
   * Each binding's invoke casts the args elements to parameter types by position and calls the
   * service. Operations with no value return Unit for the UnitSerializer result.
   */
  private class SetTimeoutBinding(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ServiceFunction<TimeoutController>(
    name = "aj52KUj/",
    signature = "fun setTimeout(kotlin.Int, kotlin.Int): kotlin.Unit",
    argSerializers = argSerializers,
    resultSerializer = resultSerializer,
  ) {
    override fun invoke(service: TimeoutController, args: List<*>): Any? {
      service.rescheduleTimeout(
        id = args[0] as Int,
        timeoutMs = args[1] as Int,
      )
      return Unit
    }
  }

  private class ClearTimeoutBinding(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ServiceFunction<TimeoutController>(
    name = "oO0TiwLK",
    signature = "fun clearTimeout(kotlin.Int): kotlin.Unit",
    argSerializers = argSerializers,
    resultSerializer = resultSerializer,
  ) {
    override fun invoke(service: TimeoutController, args: List<*>): Any? {
      service.cancelTimeout(
        id = args[0] as Int,
      )
      return Unit
    }
  }

  private class LogBinding(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ServiceFunction<TimeoutController>(
    name = "Lu6/DTqp",
    signature = "fun log(kotlin.String, kotlin.String, kotlin.Throwable?): kotlin.Unit",
    argSerializers = argSerializers,
    resultSerializer = resultSerializer,
  ) {
    override fun invoke(service: TimeoutController, args: List<*>): Any? {
      service.log(
        level = args[0] as String,
        message = args[1] as String,
        throwable = args[2] as Throwable?,
      )
      return Unit
    }
  }

  private class ServiceLeakedBinding(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ServiceFunction<TimeoutController>(
    name = "Mx/W/Edd",
    signature = "fun serviceLeaked(kotlin.String): kotlin.Unit",
    argSerializers = argSerializers,
    resultSerializer = resultSerializer,
  ) {
    /**
     * The single String from the serviceLeaked signature is passed to setTag as its name.
     */
    override fun invoke(service: TimeoutController, args: List<*>): Any? {
      service.setTag(
        name = args[0] as String,
      )
      return Unit
    }
  }

  private class ServiceTypeBinding(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ServiceFunction<TimeoutController>(
    name = "lT3a9OTc",
    signature = "fun serviceType(kotlin.String): app.cash.zipline.internal.bridge.SerializableZiplineServiceType?",
    argSerializers = argSerializers,
    resultSerializer = resultSerializer,
  ) {
    /**
     * Returns whatever getSetting yields, null included, which the nullable result serializer
     * accepts.
     */
    override fun invoke(service: TimeoutController, args: List<*>): Any? {
      return service.getSetting(
        name = args[0] as String,
      )
    }
  }

  private class CloseBinding(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ServiceFunction<TimeoutController>(
    name = "moYx+T3e",
    signature = "fun close(): kotlin.Unit",
    argSerializers = argSerializers,
    resultSerializer = resultSerializer,
  ) {
    override fun invoke(service: TimeoutController, args: List<*>): Any? {
      service.close()
      return Unit
    }
  }

  /**
   * The signature string describes a property, so this binding takes an empty argument list and
   * answers with getKeys.
   */
  private class ServiceNamesBinding(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ServiceFunction<TimeoutController>(
    name = "YUpf59K9",
    signature = "val serviceNames: kotlin.collections.Set<kotlin.String>",
    argSerializers = argSerializers,
    resultSerializer = resultSerializer,
  ) {
    override fun invoke(service: TimeoutController, args: List<*>): Any? {
      return service.getKeys()
    }
  }
}
