/*
 * Answers every members lookup with the result of hh1.m() and ignores the class descriptor and
 * name it is given, so no query's answer depends on its input.
 */
package unnamed

/**
 * A [ClassMembersProvider] that gives no members at all.
 */
object EmptyClassMembersProvider : ClassMembersProvider {
    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> = hh1.m()

    override fun getProperties(classDescriptor: ClassDescriptor): Collection<Name> = hh1.m()
    override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionCopy> = hh1.m()

    override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<NestedClassDescriptor> = hh1.m()
}
