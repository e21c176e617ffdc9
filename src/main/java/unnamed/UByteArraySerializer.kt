package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A kotlinx.serialization serializer for UByteArray, built on PrimitiveArraySerializer. Each
 * element is written and read as an inline element holding a signed byte, which is converted to
 * and from UByte. For example, 255u is written as -1 and read back as 255u.
 */
internal object UByteArraySerializer : PrimitiveArraySerializer<UByte, UByteArray, UByteArrayBuilder>(UByte.serializer()),
	KSerializer<UByteArray> {

	protected override fun UByteArray.collectionSize(): Int {
		return size
	}

    protected override fun emptyArray(): UByteArray {
        return UByteArray(0)
    }

    protected override fun UByteArray.toBuilder(): UByteArrayBuilder {
        return UByteArrayBuilder(this)
    }

    protected override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        for (i in 0 until size)
            // Writes only the first size elements. toByte reinterprets the bits without range
            // checking, so 200u is encoded as -56.
            encoder.encodeInlineElement(descriptor, i).encodeByte(content.get(i).toByte())
    }

    protected override fun readElement(decoder: CompositeDecoder, index: Int, builder: UByteArrayBuilder, checkIndex: Boolean) {
        // Appends each element in arrival order. index only selects the element descriptor and
        // does not choose a position in the builder.
        builder.add(decoder.decodeInlineElement(descriptor, index).decodeByte().toUByte())
    }
}
