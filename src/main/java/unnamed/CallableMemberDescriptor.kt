/*
 * Describes a callable declaration's receiver, parameters, return type and suspend flag.
 */
package unnamed

interface CallableMemberDescriptor :
    Declaration,
    Typed {
    val extensionReceiverParameter: ReceiverParameter?
    val valueParameters: List<NamedTypedDeclaration>
    val returnType: ReturnTypeRef
    val isSuspend: Boolean
}
