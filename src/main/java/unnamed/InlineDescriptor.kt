/*
 * Serial descriptor that always reports itself inline and is built with exactly one element slot.
 * Instances compare equal by structure rather than identity, so separately created descriptors for
 * the same inline type match.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class InlineDescriptor(name: String, generatedSerializer: GeneratedSerializer<*>) :
    PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {
    override val isInline: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        // Element descriptors are compared only by serial name and kind, one index at a time.
        return this === other || (other is InlineDescriptor && other.isInline && this.serialName == other.serialName && this.typeParameterDescriptors.contentEquals(
            other.typeParameterDescriptors
        ) && this.elementsCount == other.elementsCount && (0 until this.elementsCount).all { this.getElementDescriptor(
            it
        ).serialName == (other as SerialDescriptor).getElementDescriptor(it).serialName && this.getElementDescriptor(
            it
        ).kind == (other as SerialDescriptor).getElementDescriptor(it).kind })
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31
    }
}
