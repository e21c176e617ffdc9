/*
 * Checks descriptors against hh8.a's sets: a name check through d() comes first, then a signature
 * match through e() over descriptors that i searches.
 */
package unnamed

object SpecialBuiltinMembers : hh8() {
    private fun matchesSpecialSignature(descriptor: b11): Boolean {
        return hh8.a.e().contains(descriptor.d())
    }

    @JvmStatic
    fun getBuiltinFunctionOverride(functionDescriptor: an3): an3? {
        // Names outside the special set return null before any signature search.
        if (!functionDescriptor.name.isSpecialName()) return null

        return functionDescriptor.i { matchesSpecialSignature(it) } as an3?
    }

    @JvmStatic
    fun b11.getBuiltinSignatureInfo(): hh8.b? {
        if (!hh8.a.d().contains(name)) return null
        // Signature of the first overridden function that has a special signature
        val signature = i { it is an3 && matchesSpecialSignature(it) }?.d() ?: return null
        return hh8.a.l(signature)
    }

    fun uu5.isSpecialName(): Boolean {
        return hh8.a.d().contains(this)
    }
}
