package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Marks a class or type to be serialized with the serializer given in [with].
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
public annotation class SerializeWith(val with: KClass<out KSerializer<*>> = KSerializer::class)
