/*
 * Declares an internal SourceElement2 subtype whose items expose a nullable string key.
 */
package unnamed

internal interface KeyedItem: SourceElement2 {
    fun getKey(): String?
}
