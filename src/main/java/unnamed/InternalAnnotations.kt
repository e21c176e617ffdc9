/*
 * Holds the fully qualified names of the kotlin.internal NoInfer and Exact annotations.
 */
package unnamed

internal object InternalAnnotations {
    val annotations = setOf(
        FqName("kotlin.internal.NoInfer"),
        FqName("kotlin.internal.Exact")
    )
}
