package unnamed

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

/**
 * Safely retrieves an extension field from a message, returning null if the field is not set.
 * 
 * @param extension The extension field accessor to retrieve
 * @return The field value if set, null otherwise
 */
public fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedMessageLite.GeneratedExtension<M, T>): T? {
    // An unset field yields null here rather than whatever getExtension returns for it.
    return if (hasExtension(extension)) getExtension(extension) else null
}

/**
 * Safely retrieves a repeated extension field element from a message, returning null if the index is not below the element count.
 * 
 * @param extension The repeated extension field accessor to retrieve
 * @param index The index of the element to retrieve
 * @return The element at the specified index if it exists, null otherwise
 */
public fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getRepeatedExtensionOrNull(extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>, index: Int): T? {
    // Given 3 elements, index 2 returns the last element and index 3 returns null.
    return if (index < getExtensionCount(extension)) getExtension(extension, index) else null
}
