/*
 * Adds an identity property that returns the same EnvironmentEntity instance, unchanged.
 */
package unnamed

val EnvironmentEntity.identity get() = this
