/*
 * Serializable description of a service type, made of its name plus its functions, which the
 * secondary constructor converts from another container and sorts by label.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app.cash.zipline.internal.bridge.SerializableZiplineServiceType")
internal class ZiplineServiceType(
  override val name: String,
  private val functions: List<ZiplineFunction>,
) : NamedContainer<ClosableResource> {
  constructor(
    type: NamedContainer<*>,
  ) : this (
    name = type.name,
    functions = type.elements.map { ZiplineFunction(it) }.sortedBy { it.label }
  )

  override val elements: List<ZiplineFunction> get() = functions
}
