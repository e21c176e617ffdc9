/*
 * Class annotation kept at runtime, so reflection can read its discriminator string.
 */
package unnamed

import kotlin.annotation.AnnotationRetention

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeDiscriminator(val discriminator: String)
