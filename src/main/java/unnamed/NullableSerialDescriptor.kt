/*
 * Wraps another SerialDescriptor to describe the nullable form of the same type. Every structural
 * query delegates to the wrapped descriptor, while isNullable always reports true and both
 * serialName and toString gain a trailing '?'.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal class NullableSerialDescriptor(val original: SerialDescriptor) :
        SerialDescriptor, CachedNames {

    private val nullableName: String = original.serialName + '?'
    /**
     * Element names are computed once at construction and exposed through CachedNames.
     */
    private val elementNames = original.namesOf()

    override val serialNames: Set<String>
        get() = elementNames

    override val isNullable: Boolean get() = true
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override val elementsCount: Int get() = original.elementsCount
    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
    override val annotations: List<Annotation> get() = original.annotations
    override val kind: SerialKind get() = original.kind
    override val serialName: String get() = nullableName
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
    override val isInline: Boolean get() = original.isInline

    /**
     * Equality depends only on the wrapped descriptor, so wrappers of equal originals are equal.
     * Multiplying by 31 keeps the wrapper's hash from simply matching the original's.
     */
    override fun equals(other: Any?): Boolean =
            other is NullableSerialDescriptor && original == other.original

    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"
}
