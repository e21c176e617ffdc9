/*
 * Declaration descriptor exposing a callable's shape: its arguments, return type, owner and flags.
 */
package unnamed

interface CallableTypeDescriptor : DeclarationDescriptor {
    val isInline: Boolean

    val owner: IntRangePair

    val isFunction: Boolean

    val arguments: Collection<TypeArgument>

    val returnType: KotlinType
}
