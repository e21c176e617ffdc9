/*
 * Maps an ApiRequest to a CallContext through a single resolve call.
 */
package unnamed

interface ResponseResolver {
    fun resolve(request: ApiRequest): CallContext
}
