/*
 * Describes an enum-kind serial type whose elements are known by name, giving each element its own
 * object-kind descriptor. Equality, hashing and text form come from the serial name and the
 * ordered element names (equality also checks typeParams), so separately built descriptors of the
 * same shape match.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.elementNames

class NamedElementsDescriptor(name: String, elementsCount: Int) : PluginGeneratedSerialDescriptor(name, null, elementsCount) {

    override val kind: SerialKind = SerialKind.ENUM

    /**
     * Built lazily so that element names are read at the first element lookup rather than during
     * construction.
     */
    private val descriptors: Array<SerialDescriptor> by lazy {
        createDescriptors(elementsCount, name, this)
    }

    private companion object {
        // One descriptor per element, named "<serialName>.<elementName>".
        fun createDescriptors(elementsCount: Int, name: String, descriptor: NamedElementsDescriptor): Array<SerialDescriptor> = Array(elementsCount) { index ->
            buildSerialDescriptor("$name.${descriptor.getElementName(index)}", StructureKind.OBJECT)
        }
    }

    /**
     * Any ENUM-kind descriptor with the same serial name, type params and element names is equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null) return false
        if (other !is SerialDescriptor) return false
        // A descriptor of any other kind is unequal even when its name and elements match.
        if (other.kind != SerialKind.ENUM) return false
        if (serialName != other.serialName) return false
        if (typeParams != other.typeParams) return false
        // Both sides are turned into lists so that order and values are compared, not the Iterable
        // instances.
        if (elementNames.toList() != other.elementNames.toList()) return false
        return true
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return descriptors[index]
    }

    override fun hashCode(): Int {
        var result = serialName.hashCode()
        // Uses only values that equals also checks, so equal descriptors hash alike; names [A]
        // fold to 1 * 31 + "A".hashCode().
        result = 31 * result + elementNames.fold(1) { acc, name -> acc * 31 + (name?.hashCode() ?: 0) }
        return result
    }

    override fun toString(): String {
        // Serial name Color with elements RED and GREEN gives "Color(RED, GREEN)".
        return elementNames.joinToString(", ", prefix = "$serialName(", postfix = ")")
    }
}
