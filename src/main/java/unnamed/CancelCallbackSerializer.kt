/*
 * Bridges a ResultCallback across a call boundary through two procedures, cancel and close, which
 * take no arguments and return Unit. bridgeSerializers supplies the procedures that dispatch
 * incoming calls to a real ResultCallback. createBridge returns a stub that forwards local calls
 * to a CallHandler by index. The serializers and the bridge name come from the constructor.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.SerializersModule

public class CancelCallbackSerializer(
  private val serializers: List<KSerializer<*>>,
  private val serialName: String
) : ZiplineBridgeSerializer<ResultCallback>(), KSerializer<ResultCallback> {
  private val typeName: kotlin.String = "CancelCallback"

  override fun typeName(): kotlin.String = typeName

  override fun bridgeName(): String = serialName

  override fun serializers(): List<KSerializer<*>> = serializers

  /**
   * Order matters here: cancel is at index 0 and close at index 1, the same indices the stub
   * passes to CallHandler. The serializers module parameter is not used.
   */
  override fun bridgeSerializers(
    serializersModule: SerializersModule
  ): List<Identifiable<ResultCallback>> = listOf(
    CancelProcedure(
      argSerializers = listOf(
      ), resultSerializer = Unit.serializer()
    ), CloseProcedure(
      argSerializers = listOf(
      ), resultSerializer = Unit.serializer()
    )
  )

  override fun createBridge(callHandler: CallHandler): ResultCallback = CancelCallbackStub(
    callHandler = callHandler
  )

  private class CancelProcedure(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : Procedure<ResultCallback>(
    name = "EhTc1FUm",
    signature = "fun cancel(): kotlin.Unit",
    parameterSerializers = argSerializers,
    resultSerializer = resultSerializer
  ) {
    // Runs on the receiving side and ignores args, since cancel takes no parameters.
    override fun call(service: ResultCallback, args: List<*>): Any? = service.cancel()
  }

  private class CloseProcedure(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : Procedure<ResultCallback>(
    name = "moYx+T3e",
    signature = "fun close(): kotlin.Unit",
    parameterSerializers = argSerializers,
    resultSerializer = resultSerializer
  ) {
    override fun call(service: ResultCallback, args: List<*>): Any? = service.close()
  }

  /**
   * Holds only the handler. Each method casts the handler's result to Unit, so any other return
   * value throws ClassCastException.
   */
  private class CancelCallbackStub(
    private val callHandler: CallHandler
  ) : ResultCallback {
    override fun cancel(): Unit {
      callHandler.call(this, 0) as Unit
    }

    override fun close(): Unit {
      callHandler.call(this, 1) as Unit
    }
  }
}
