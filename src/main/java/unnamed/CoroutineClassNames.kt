/*
 * Holds the fully qualified name of the experimental Continuation type.
 */
package unnamed

val continuationType = FqName("kotlin.coroutines.experimental.Continuation")
