/*
 * Pairs a Java type nullability qualifier with a warning-only flag, false by default.
 */
package unnamed

data class NullabilityQualifierWithMigrationStatus(
    val qualifier: JavaTypeNullability,
    val isForWarningOnly: Boolean = false
)
