/*
 * Computes the qualifiers of a Java type position from its own qualifiers and those of the
 * matching supertype positions. Nullability is chosen first from non-warning qualifiers, then from
 * all of them, and mutability is chosen the same way; each choice goes through selectQualifier. In
 * that mode selectQualifier takes the strongest value seen; otherwise it keeps a value only when
 * every source agrees. The result drops nullability for type-parameter bounds and for NULLABLE in
 * contravariant positions. It also flags when the value came only from warning-level qualifiers.
 */
package unnamed

import unnamed.MutabilityQualifier.MUTABLE
import unnamed.MutabilityQualifier.READ_ONLY
import unnamed.NullabilityQualifier.FORCE_FLEXIBILITY
import unnamed.NullabilityQualifier.NOT_NULL
import unnamed.NullabilityQualifier.NULLABLE

fun JavaTypeQualifiers.enhanceTypeQualifiers(
    superQualifiers: Collection<JavaTypeQualifiers>,
    isHeadTypeConstructor: Boolean, isContravariant: Boolean, isBoundOfTypeParameter: Boolean
): JavaTypeQualifiers {
    // extractNullability drops warning-level qualifiers, so this set holds only the strict ones.
    val occurredNullabilityQualifiers = superQualifiers.mapNotNull(JavaTypeQualifiers::extractNullability).toSet()
    val nullabilityQualifier = selectNullability(
        occurredNullabilityQualifiers,
        this.extractNullability(),
        isHeadTypeConstructor
    )

    // Without a strict decision, the choice is repeated over every qualifier, warning-level
    // included.
    val resolvedNullabilityQualifier = if (nullabilityQualifier == null) {
        val occurredTypeNullabilityQualifiers = superQualifiers.mapNotNull(JavaTypeQualifiers::nullability).toSet()
        selectNullability(occurredTypeNullabilityQualifiers, this.nullability, isHeadTypeConstructor)
    } else {
        nullabilityQualifier
    }
    // isHeadTypeConstructor is passed as selectQualifier's isContravariant flag, here and in both
    // nullability choices.
    val mutabilityQualifier = selectQualifier(
        superQualifiers.mapNotNull(JavaTypeQualifiers::mutability).toSet(), MUTABLE, READ_ONLY,
        this.mutability, isHeadTypeConstructor
    )
    var nullabilityQualifierToReturn =
        if (resolvedNullabilityQualifier == null || isBoundOfTypeParameter || isContravariant && resolvedNullabilityQualifier == NULLABLE) {
            null
        } else {
            resolvedNullabilityQualifier
        }
    val definitelyNotNull =
        nullabilityQualifierToReturn == NOT_NULL && (this.definitelyNotNull || superQualifiers.any(JavaTypeQualifiers::definitelyNotNull))
    val clearFromFlexibleFlag =
        nullabilityQualifierToReturn != null && nullabilityQualifier != resolvedNullabilityQualifier
    return JavaTypeQualifiers(
        nullabilityQualifierToReturn,
        mutabilityQualifier, definitelyNotNull, clearFromFlexibleFlag
    )
}

private fun JavaTypeQualifiers.extractNullability(): NullabilityQualifier? {
    return if (isNullabilityQualifierForWarning) null else nullability
}

fun ContentStateStore.hasEnhancedNullability(type: TypeMarker): Boolean {
    return hasAnnotation(type, JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
}

private fun selectNullability(
    alreadyOccurredNullability: Set<NullabilityQualifier>,
    current: NullabilityQualifier?, isContravariant: Boolean
): NullabilityQualifier? {
    // FORCE_FLEXIBILITY on the current position wins over anything the supertypes carry.
    return if (current == FORCE_FLEXIBILITY) FORCE_FLEXIBILITY else
        selectQualifier(
            alreadyOccurredNullability, NOT_NULL, NULLABLE,
            current, isContravariant
        )
}

private fun <T : Any> selectQualifier(
    alreadyOccurredQualifiers: Set<T>,
    upper: T, lower: T, current: T?, isContravariant: Boolean
): T? {
    // Example: supers {NULLABLE} and current NOT_NULL give NOT_NULL. Supers {NOT_NULL} and current
    // NULLABLE give null. Supers {} and current null give null.
    if (isContravariant) {
        val minimum = when {
            alreadyOccurredQualifiers.contains(upper) -> upper
            alreadyOccurredQualifiers.contains(lower) -> lower
            else -> null
        }

        return when {
            minimum == upper && current == lower -> null
            current == null -> minimum
            else -> current
        }
    }

    // With the flag off, the current qualifier is joined to the supertypes' ones. For supers {NOT_NULL,
    // NULLABLE} and current NULLABLE, two values remain. With current null, two values remain, so
    // the result is null.
    val positions = current?.let { alreadyOccurredQualifiers.plusElement(it).toSet() } ?: alreadyOccurredQualifiers
    return positions.singleOrNull()
}
