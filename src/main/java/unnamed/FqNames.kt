/*
 * Adds helpers that append a child name, wrapped with LanguageTag.of, to an FqName or
 * FqNameUnsafe. The unsafe variant converts its result with toSafe.
 */
package unnamed

public object FqNames {

    @JvmStatic
    public fun FqName.childOfFqName(name: String): FqName =
        appendChildName(this, name)

    @JvmStatic
    public fun FqNameUnsafe.childOfSafe(name: String): FqName =
        appendSafeChildName(this, name)

    private fun appendChildName(fqName: FqName, name: String): FqName =
        fqName.child(LanguageTag.of(name))

    private fun appendSafeChildName(fqName: FqNameUnsafe, name: String): FqName =
        fqName.child(LanguageTag.of(name)).toSafe()
}
