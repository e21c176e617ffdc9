package unnamed

import java.lang.reflect.Field

/**
 * Implementation of [JavaFieldDescriptor] that wraps a [java.lang.reflect.Field] instance.
 *
 * @property member Wrapped [java.lang.reflect.Field] instance.
 */
class ReflectJavaField(override val member: Field) : ReflectJavaMember(), JavaFieldDescriptor {

    override val isEnumEntry: Boolean
        get() = member.isEnumConstant
    /**
     * genericType keeps type arguments, e.g. List<String> rather than the raw List.
     */
    override val type: ReflectJavaElement
        get() = ReflectJavaElement.create(member.genericType)
    override val isRecordComponent: Boolean
        get() = false


}
