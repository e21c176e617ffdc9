/*
 * Describes a callable's name, type parameters, return type, parameters and modifiers, and invokes
 * it either by position with call or by a parameter map with callBy.
 */
package unnamed

interface ReflectiveCallable<R> : Annotated {
	val name: String
	val typeParameters: List<TypeParameterInfo>
	val returnType: TypeReference
	val parameters: List<CallableParameter>
	val visibility: VisibilityModifier?
	val isFinal: Boolean
	val isOpen: Boolean
	val isAbstract: Boolean
	val isSuspend: Boolean
	fun call(vararg args: Any?): R
	fun callBy(args: Map<CallableParameter, Any?>): R
}
