/*
 * Gives lazy Java member scopes fixed defaults. A method signature keeps its return type, value
 * parameters and type parameters, and fills the remaining fields with null, false and an empty
 * list. The static scope is null, and no non-declared functions are added.
 */
package unnamed

abstract class AbstractLazyMemberScope(c: LazyJavaContext) : LazyJavaScope(c) {
    override fun resolveMethodSignature(
        method: CallableMemberDescriptor,
        methodTypeParameters: List<TypeParameterDescriptor>,
        returnType: KotlinType,
        valueParameters: List<ValueParameterDescriptor>
    ): LazyJavaScope.MethodSignatureData {
        return LazyJavaScope.MethodSignatureData(
            returnType,
            null,
            valueParameters,
            methodTypeParameters,
            false, emptyList()
        )
    }

    override fun getStaticScope(): TypeParameter? {
        return null
    }

    override fun computeNonDeclaredFunctions(
        name: FqName,
        result: MutableCollection<PropertyDescriptor>
    ) {
        // Do nothing
    }
}
