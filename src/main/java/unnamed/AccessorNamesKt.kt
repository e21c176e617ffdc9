/*
 * Derives accessor-related names from a qualified name: getter-like names yield their stripped
 * property name, setter-like names yield plain and "is" forms, and other names go to
 * SpecialPropertyNames. All stripping runs through stripPrefix, which returns null for the root, a
 * missing prefix, a bare prefix or a lowercase letter after it.
 */
package unnamed

fun FqName.propertyAccessorNames(): List<FqName> {
    val name = asString()
    return when {
        AccessorNaming.isGetterName(name) -> listOfNotNull(getterName())
        AccessorNaming.isSetterName(name) -> getAndSetNames()
        else -> SpecialPropertyNames.candidatesFor(this)
    }
}

/**
 * Falls back to "is" without decapitalizing, so "isVisible" comes back unchanged; "getter" gives
 * null because 't' is lowercase.
 */
fun FqName.getterName(): FqName? = stripPrefix("get") ?: stripPrefix("is", false)

/**
 * With enhanced, "setFoo" becomes "isFoo"; otherwise the remainder is decapitalized and must be a
 * valid identifier.
 */
fun FqName.setterName(enhanced: Boolean): FqName? = stripPrefix("set", newPrefix = "is".takeIf { enhanced })

private fun FqName.stripPrefix(
    prefix: String,
    upperCase: Boolean = true,
    newPrefix: String? = null,
): FqName? {
    if (isRoot) return null
    val name = identifier
    if (!name.startsWith(prefix)) return null
    when {
        name.length == prefix.length -> return null
        name[prefix.length] in 'a'..'z' -> return null
        newPrefix != null -> return FqName.of(newPrefix + name.substring(prefix.length))
        upperCase -> {
            return name.substring(prefix.length).decapitalizeIdentifier(true).takeIf { FqName.isValidIdentifier(it) }?.let { FqName.of(it) }
        }
        else -> return this
    }
}

/**
 * Plain form comes first, then the "is" form; null results are dropped.
 */
fun FqName.getAndSetNames(): List<FqName> = listOfNotNull(setterName(false), setterName(true))
