/*
 * Adds a read-only CallableTypeDescriptor source to SourceInsInfoSource.
 */
package unnamed

interface SourceProvider : SourceInsInfoSource {
    val source: CallableTypeDescriptor
}
