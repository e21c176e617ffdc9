/*
 * Wraps a Java Class as a reflective element that reports no annotations, is never deprecated, and
 * exposes its primitive kind.
 */
package unnamed

internal class ReflectJavaClass(private val reflectType: Class<*>) : ReflectJavaElement(), ReflectJavaAnnotationOwner {
    override val element: Class<*>
        get() = reflectType

    override val isDeprecated: Boolean
        get() = false

    override val annotations: Collection<CallableTypeDescriptor>
        get() = emptyList()

    override val type: PrimitiveKind?
        get() {
            // void is checked first and returns null, so it is never looked up by name.
            if (element == Void.TYPE) return null
            return JvmPrimitiveKind.forName(element.name).primitiveKind()
        }
}
