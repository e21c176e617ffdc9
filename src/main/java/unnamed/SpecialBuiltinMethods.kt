/*
 * Finds functions by their computed JVM signature in the special-signature registry.
 */
package unnamed

object SpecialBuiltinMethods : SpecialSignatures() {
    // The overridden member's signature is looked up in the registry.
    internal fun isMatchingSpecial(functionDescriptor: SimpleFunctionCopy, it: OverridableMember) =
        SpecialSignatures.Registry.signatureMap().containsKey(JvmSignatures.computeSignature(it))

    /**
     * Returns null when no signature can be computed or the registry has no entry for it.
     */
    fun getSpecialSignature(functionDescriptor: SimpleFunctionCopy): LanguageTag? =
        SpecialSignatures.Registry.signatureMap()[JvmSignatures.computeSignature(functionDescriptor) ?: return null]

    /**
     * Requires a builtin-or-Java function and at least one overridden member whose signature is in
     * the registry.
     */
    fun isSpecialOverride(functionDescriptor: SimpleFunctionCopy): Boolean =
        functionDescriptor.isBuiltinOrJava() &&
                functionDescriptor.findOverridden { isMatchingSpecial(functionDescriptor, it) } != null

    /**
     * The name and the signature must both match, so a removeAt with a different signature fails.
     */
    fun SimpleFunctionCopy.isRemoveAtFromList(): Boolean =
        name.asText() == "removeAt" &&
                JvmSignatures.computeSignature(this) == SpecialSignatures.Registry.removeAtSignature().signature()
}
