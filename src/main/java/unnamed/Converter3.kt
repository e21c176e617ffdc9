/*
 * Converts a request or response source into a nullable C, guided by a query and a target type.
 */
package unnamed

public interface Converter3<A : Any?, C : Any?> : Converter2<A> {
    public fun convertRequest(request: ConverterSource, query: ConverterQuery, targetType: ConverterTargetType): C?
    public fun convertResponse(response: ConverterSource, query: ConverterQuery, targetType: ConverterTargetType): C?
}
