/*
 * Converts types through fallback chains: toDefinitelyNotNull and toDefinitelyNotNullSimple try
 * hg2.c, then a rebuilt intersection from I0(), then M0(false) or P0_2(false). A null from any
 * step passes control to the next.
 */
package unnamed

fun uw4.asAbbreviatedType(): t? = L0() as? t

fun uw4.abbreviatedExpandedType(): me8? = asAbbreviatedType()?.U0()
fun uw4.isDefinitelyNotNull(): Boolean = L0() is hg2

/**
 * Members passing u89.l are replaced by their L0() made definitely not null, and n() likewise;
 * with no such member it returns null so the chain falls through.
 */
private fun r94.simplifyIntersection(): r94? {
    var hasExactTypes = false
    val collectedTypes = d().map { type ->
        if (u89.l(type)) {
            hasExactTypes = true
            type.L0().toDefinitelyNotNull()
        } else type
    }
    if (hasExactTypes) {
        var possiblyMissingType: uw4? = n()
        possiblyMissingType = if (possiblyMissingType != null && u89.l(possiblyMissingType)) {
            possiblyMissingType.L0().toDefinitelyNotNull()
        } else {
            possiblyMissingType
        }
        return r94(collectedTypes).t(possiblyMissingType)
    }
    return null
}

fun id9.toDefinitelyNotNull(forceToCreate: Boolean = false): id9 {
    return hg2.c(this, forceToCreate)
            ?: simplifyIntersectionOf()
            ?: this.M0(false)
}

private fun uw4.simplifyIntersectionOf(): me8? {
    val intersectionType = I0() as? r94
            ?: return null

    val simplifiedIntersection = intersectionType.simplifyIntersection()
            ?: return null

    return simplifiedIntersection.l()
}

fun me8.toDefinitelyNotNullSimple(forceToCreate: Boolean = false): me8 =
        hg2.c(this, forceToCreate)
                ?: simplifyIntersectionOf()
                ?: this.P0_2(false)

/**
 * Copies the five parts, passing true as the last argument.
 */
fun v06.toNotNullFlexible(): v06 {
    return v06(
            R0(),
            I0(),
            T0(),
            H0(),
            J0(),
            true
    )
}

/**
 * Returns this unchanged when zw4.a holds.
 */
fun me8.withAbbreviation(abbreviatedType: me8): me8 =
        if (zw4.a(this)) this else t(this, abbreviatedType)
