/*
 * Maps type parameters to type arguments by position. substitute takes the parameter declared by
 * the key's type constructor and checks that its index is in range and that the parameter stored
 * at that index has the same identity. It returns the argument at that index, or null otherwise.
 */
package unnamed

class ParameterizedSubstitution(
    val parameters: Array<IndexedParameter>,
    val arguments: Array<TypeArgument>,
    private val nullable: Boolean = false
) : TypeSubstitution() {

    constructor(
        parameters: List<IndexedParameter>,
        argumentsList: List<TypeArgument>
    ) : this(parameters.toTypedArray(), argumentsList.toTypedArray())

    init {
        // Checked only when JVM assertions are enabled; lookups rely on both arrays lining up by
        // index.
        assert(parameters.size == arguments.size)
    }

    override val isEmpty: Boolean
        get() = arguments.isEmpty()

    override fun isMarkedNullable(): Boolean = nullable

    override fun substitute(key: KotlinType): TypeArgument? {
        val parameterDescriptor = key.typeConstructor().declaration() as? IndexedParameter ?: return null

        val index = parameterDescriptor.index
        return if (index < parameters.size && parameters[index].identity() == parameterDescriptor.identity()) {
            arguments[index]
        } else null
    }
}
