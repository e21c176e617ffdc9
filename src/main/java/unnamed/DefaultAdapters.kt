/*
 * Holds one shared KotlinSerializationConverter as the default AdapterFactory, exposed to Java as
 * a static field.
 */
package unnamed

object DefaultAdapters {

  @JvmField
  val defaultConverter: AdapterFactory = KotlinSerializationConverter()
}
