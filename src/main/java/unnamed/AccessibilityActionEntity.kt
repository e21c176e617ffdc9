/*
 * Immutable data holder for an accessibility action's description, two labels and slug.
 */
package unnamed

data class AccessibilityActionEntity(
        val contentDescription: String,
        val label: String,
        val labelLong: String,
        val slug: String
)
