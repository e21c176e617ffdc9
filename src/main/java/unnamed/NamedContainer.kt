/*
 * Describes a named group of identifiable elements that wrap closable resources.
 */
package unnamed

internal interface NamedContainer<T : ClosableResource> {
    val name: String
    val elements: List<Identifiable<T>>
}
