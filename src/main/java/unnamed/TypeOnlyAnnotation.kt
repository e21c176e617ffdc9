/*
 * Documented marker annotation for classes, kept at runtime.
 */
package unnamed

import kotlin.annotation.AnnotationRetention

@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeOnlyAnnotation
