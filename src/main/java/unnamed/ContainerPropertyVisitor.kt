/*
 * Visitor that turns function and property descriptors into accessor objects bound to one
 * declaration container. A property is classified first by whether it is a var and then by how
 * many of its getter and setter are non-null, which picks one of six property classes.
 */
package unnamed

internal open class ContainerPropertyVisitor(
    private val container: DeclarationContainer,
) : BaseDescriptorVisitor<Accessor<*>, Unit>() {
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Unit): Accessor<*> =
        FunctionAccessor(this.container, descriptor)

    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): Accessor<*> {
        // Each non-null accessor adds one, so the count is 0, 1 or 2. For example, a val with only
        // a getter gives 1 and maps to PropertyWithGetter. A var with either a getter or a setter
        // alone also gives 1 and maps to MutablePropertyImpl.
        val accessorCount = (if (descriptor.getter != null) 1 else 0) + (if (descriptor.setter != null) 1 else 0)

        return when {
            descriptor.isVar -> when (accessorCount) {
                0 ->
                    MutablePropertyWithoutAccessors(this.container, descriptor)
                1 ->
                    MutablePropertyImpl(this.container, descriptor)
                2 ->
                    MutablePropertyWithBothAccessors(this.container, descriptor)
                else -> throw UnrecoverableError("Unsupported property: $descriptor")
            }
            else -> when (accessorCount) {
                0 ->
                    PropertyImpl(this.container, descriptor)
                1 ->
                    PropertyWithGetter(this.container, descriptor)
                2 ->
                    PropertyWithBothAccessors(this.container, descriptor)
                else -> throw UnrecoverableError("Unsupported property: $descriptor")
            }
        }
    }
}
