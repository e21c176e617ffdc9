/*
 * Serializes arrays by plugging them into the collection serializer. Encoding reads the array
 * through collectionSize and collectionIterator. Decoding fills an ArrayList builder, which
 * toCollection turns back into an array with createNewSerializedArray and kClass.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class ArraySerializer<ElementKlass: Any, Element : ElementKlass?>(
    private val kClass: ReflectProperty<ElementKlass> ,
    eSerializer: KSerializer<Element>
) : CollectionSerializer<Element, Array<out Element>, ArrayList<Element>>(
    eSerializer
) {
    /**
     * The array's descriptor is an ArrayDescriptor wrapped around the element serializer's
     * descriptor.
     */
    override val descriptor: SerialDescriptor = ArrayDescriptor(eSerializer.descriptor)

    override fun Array<out Element>.collectionSize(): Int = size

    override fun ArrayList<Element>.builderSize(): Int = size

    override fun Array<out Element>.collectionIterator(): Iterator<Element> = ArrayIterators.iteratorOf(this)

    override fun newBuilder(): ArrayList<Element> = arrayListOf()

    override fun ArrayList<Element>.ensureCapacity(size: Int) { this.ensureCapacity(size) }

    /**
     * add inserts at index and shifts later elements instead of replacing one; an index outside 0
     * to the current size throws IndexOutOfBoundsException.
     */
    override fun ArrayList<Element>.setElement( index: Int, element: Element ) { add(index, element) }

    /**
     * The ArrayList constructor copies the asList view, so growing the builder never touches the
     * source array.
     */
    override fun Array<out Element>.toBuilder(): ArrayList<Element> = ArrayList(asList())

    override fun ArrayList<Element>.toCollection(): Array<Element> = createNewSerializedArray(this, kClass )

}
