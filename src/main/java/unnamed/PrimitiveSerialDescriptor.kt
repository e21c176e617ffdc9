/*
 * Describes a serializable type that has no elements. Its identity is its serial name plus its
 * kind, and every element lookup throws IllegalStateException.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class PrimitiveSerialDescriptor(override val serialName: String, override val kind: ContentState) : SerialDescriptor {
    override val elementsCount get() = 0

    override fun getElementIndex(name: String): Int = failNoElements()
    override fun getElementName(index: Int): String = failNoElements()
    override fun getElementAnnotations(index: Int): List<Annotation> = failNoElements()
    override fun getElementDescriptor(index: Int): SerialDescriptor = failNoElements()
    override fun isElementOptional(index: Int): Boolean = failNoElements()

    /**
     * Equality and hashCode both use only serialName and kind, so two instances built from the
     * same pair are interchangeable as map or set keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimitiveSerialDescriptor) return false

        return serialName == other.serialName && kind == other.kind
    }

    override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

    /**
     * Only the serial name is printed, so descriptors that differ only in kind look the same here.
     */
    override fun toString(): String = "PrimitiveDescriptor($serialName)"

    private fun failNoElements(): Nothing {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }
}
