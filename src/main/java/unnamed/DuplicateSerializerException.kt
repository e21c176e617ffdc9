package unnamed

import kotlin.reflect.KClass

/**
 * [IllegalArgumentException] thrown when a serializer for a class is already registered
 * in the scope of a base class.
 */
internal class DuplicateSerializerException : IllegalArgumentException {
    public constructor(msg: String) : super(msg)
    /**
     * The message names both classes, e.g. "Serializer for class A already registered in the scope
     * of class B".
     */
    public constructor(baseClass: KClass<*>, concreteClass: KClass<*>) : this("Serializer for $concreteClass" +
            " already registered in the scope of $baseClass")
}
