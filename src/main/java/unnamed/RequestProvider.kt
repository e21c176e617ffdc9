/*
 * A type-identified source that builds a CallContext on demand.
 */
package unnamed

interface RequestProvider: TypeIdentity {
    fun buildRequest(): CallContext
}
