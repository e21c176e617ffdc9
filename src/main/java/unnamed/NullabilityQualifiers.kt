/*
 * Maps nullability annotation names to the default qualifier settings applied to Java types.
 * strictQualifiers holds three entries: two force NOT_NULL and one forces FORCE_FLEXIBILITY, all
 * over the five defaultTargets. relaxedQualifiers holds two entries, NOT_NULL and NULLABLE, which
 * apply only through typeParameterTargets. allQualifiers merges both maps.
 */
package unnamed

private val defaultTargets: List<ApplicabilityTarget> = listOf(
    ApplicabilityTarget.FIELD,
    ApplicabilityTarget.METHOD_RETURN_TYPE,
    ApplicabilityTarget.VALUE_PARAMETER,
    ApplicabilityTarget.TYPE_PARAMETER_BOUNDS,
    ApplicabilityTarget.TYPE_USE
)

/**
 * Holds VALUE_PARAMETER only, so the relaxed entries cover value parameters and nothing else.
 */
private val typeParameterTargets: List<ApplicabilityTarget> = listOf(
    ApplicabilityTarget.VALUE_PARAMETER
)

/**
 * The two NOT_NULL entries set isForWarningOnly to false explicitly. The flexibility entry leaves
 * it at the DefaultQualifierSettings constructor default.
 */
val strictQualifiers: Map<QualifiedName, DefaultQualifierSettings> =
    mapOf(
        NullabilityAnnotationNames.notNullMarker() to DefaultQualifierSettings(
            NullabilityWithMigration(
                qualifier = JavaTypeNullability.NOT_NULL
            ),
            defaultTargets,
            isForWarningOnly = false
        ),
        NullabilityAnnotationNames.alternateNotNullMarker() to DefaultQualifierSettings(
            NullabilityWithMigration(
                qualifier = JavaTypeNullability.NOT_NULL
            ),
            defaultTargets,
            isForWarningOnly = false
        ),
        NullabilityAnnotationNames.flexibleMarker() to DefaultQualifierSettings(
            NullabilityWithMigration(
                qualifier = JavaTypeNullability.FORCE_FLEXIBILITY
            ),
            defaultTargets
        )
    )

private val relaxedQualifiers: Map<QualifiedName, DefaultQualifierSettings> =
    mapOf(
        NullabilityAnnotationNames.notNullParameterMarker() to DefaultQualifierSettings(
            NullabilityWithMigration(
                qualifier = JavaTypeNullability.NOT_NULL
            ),
            typeParameterTargets
        ),
        NullabilityAnnotationNames.nullableParameterMarker() to DefaultQualifierSettings(
            NullabilityWithMigration(
                qualifier = JavaTypeNullability.NULLABLE
            ),
            typeParameterTargets
        )
    )

/**
 * With map plus, a key present in both maps ends up with the relaxedQualifiers setting.
 */
val allQualifiers: Map<QualifiedName, DefaultQualifierSettings> = strictQualifiers + relaxedQualifiers
