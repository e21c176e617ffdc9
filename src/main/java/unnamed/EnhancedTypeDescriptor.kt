/*
 * Acts as a marker descriptor where only its presence matters: every property getter throws
 * through unsupported(), and only toString returns a value.
 */
package unnamed

object EnhancedTypeDescriptor : AnnotatedSource {
    private fun unsupported(): Nothing =
        error("No methods should be called on this descriptor. Only its presence matters")

    override fun toString(): String = "[EnhancedType]"

    override val source: SourceElement2
        get() = unsupported()

    override val argumentMap: Map<LanguageTag, ConstantValue<*>>
        get() = unsupported()

    override val type: KotlinType
        get() = unsupported()
}
