/*
 * Type constructor whose identity is its class descriptor: equality and hash use only that
 * descriptor, and both type and buildRequest read from it.
 */
package unnamed

open class ClassTypeConstructor(
    private val classDescriptor: CallContext,
    typeConstructor: ClassTypeConstructor?,
) : TypeIdentity, RequestProvider {
    private val canonical = typeConstructor ?: this
    private val declaration = classDescriptor

    override val type get() = classDescriptor.defaultType
    final override val buildRequest get() = classDescriptor

    /**
     * Any two instances wrapping equal descriptors are equal, whatever canonical each holds.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassTypeConstructor)?.classDescriptor
    }

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString() = "Class{$type}"
}
