/*
 * Turns serial descriptor elements into tags by joining each element name onto the current parent
 * tag with a subclass-defined joinName, and renders the tag stack as a path.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
abstract class NestedNameTagger : TagBase<String>() {
    final override fun SerialDescriptor.tagFor(index: Int): String {
        return appendNestedName(elementName(this, index))
    }

    protected fun appendNestedName(nestedName: String): String {
        return joinName(currentTag().orEmpty(), nestedName)
    }

    /**
     * With tags "a" and "b" this yields "$.a.b"; an empty stack gives "$".
     */
    protected fun currentPath(): String = if (tags().isEmpty()) "\$" else tags().joinToString(".", "\$.")

    protected open fun elementName(descriptor: SerialDescriptor, index: Int): String = descriptor.getElementName(index)

    protected abstract fun joinName(parentName: String, childName: String): String
}
