/*
 * Contract for looking up a class's constructors, property names and nested classes, and its
 * functions by name, each lookup keyed by the class descriptor.
 */
package unnamed

interface ClassMembersProvider {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    fun getProperties(classDescriptor: ClassDescriptor): Collection<Name>
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionCopy>

    fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<NestedClassDescriptor>
}
