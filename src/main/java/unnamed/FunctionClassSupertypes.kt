/*
 * Supplies the supertype list for a function class: a one-element list for the Function kind
 * (looked up with false) and the KFunction kind (with true), and an empty list for any other kind.
 */
package unnamed

internal class FunctionClassSupertypes(storageManager: StorageManager, containingClass: FunctionClassDescriptor) :
    ClassTypeConstructorBase(storageManager, containingClass) {
    override fun computeSupertypes() =
        when ((declarationDescriptor as FunctionClassDescriptor).getFunctionKind()) {
            FunctionTypeKind.Function ->
                listOf(FunctionSupertype.firstOrNull(declarationDescriptor as FunctionClassDescriptor, false))

            FunctionTypeKind.KFunction ->
                listOf(FunctionSupertype.firstOrNull(declarationDescriptor as FunctionClassDescriptor, true))

            else -> emptyList()
        }
}
