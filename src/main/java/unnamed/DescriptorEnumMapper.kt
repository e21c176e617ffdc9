/*
 * Converts values of the d27, t27, l27 and r27 types into ClassKind, Variance and Modality
 * constants, one case at a time.
 */
package unnamed

object DescriptorEnumMapper {

    fun mapClassKind(kind: d27.c?): ClassKind {
        return when (kind) {
            d27.c.CLASS -> ClassKind.CLASS
            d27.c.INTERFACE -> ClassKind.INTERFACE
            d27.c.ENUM_CLASS -> ClassKind.ENUM_CLASS
            d27.c.ENUM_ENTRY -> ClassKind.ENUM_ENTRY
            d27.c.ANNOTATION_CLASS -> ClassKind.ANNOTATION_CLASS
            // Both object kinds become OBJECT, so the companion distinction is lost; null and
            // unlisted kinds become CLASS.
            d27.c.OBJECT,
            d27.c.COMPANION_OBJECT -> ClassKind.OBJECT
            else -> ClassKind.CLASS
        }
    }

    fun mapVariance(variance: t27.c): Variance {
        // The when has no else, so it must stay exhaustive over t27.c.
        return when (variance) {
            t27.c.IN -> Variance.IN_VARIANCE
            t27.c.OUT -> Variance.OUT_VARIANCE
            t27.c.INV -> Variance.INVARIANT
        }
    }

    fun mapModality(modality: l27?): Modality {
        return when (modality) {
            l27.FINAL -> Modality.FINAL
            l27.OPEN -> Modality.OPEN
            l27.ABSTRACT -> Modality.ABSTRACT
            l27.SEALED -> Modality.SEALED
            else -> Modality.FINAL
        }
    }

    fun mapProjectionVariance(projection: r27.b.c): Variance {
        return when (projection) {
            r27.b.c.IN -> Variance.IN_VARIANCE
            r27.b.c.OUT -> Variance.OUT_VARIANCE
            r27.b.c.INV -> Variance.INVARIANT
            // STAR has no Variance counterpart, so callers must handle star projections before
            // calling.
            r27.b.c.STAR -> throw IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: $projection")
        }
    }
}
