/*
 * Extension functions map Kotlin reflection objects to their Java counterparts: functions resolve
 * through their caller's member, cast to Constructor or Method, and property getters and setters
 * reuse getJavaMethod.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType

fun <T> KFunction<T>.getJavaConstructor(): Constructor<T>? =
    asFunctionImpl()?.caller?.member as? Constructor<T>

fun KProperty<*>.getJavaField(): Field? = asPropertyImpl()?.javaField

fun KProperty<*>.getJavaGetter(): Method? = getter.getJavaMethod()

fun KFunction<*>.getJavaMethod(): Method? =
    asFunctionImpl()?.caller?.member as? Method

fun KMutableProperty<*>.getJavaSetter(): Method? =
    setter.getJavaMethod()

/**
 * Returns javaType when it is non-null, otherwise falls back to computeJavaType.
 */
fun KType.getJavaType(): Type =
    (this as TypeReferenceImpl).javaType ?: this.computeJavaType()
