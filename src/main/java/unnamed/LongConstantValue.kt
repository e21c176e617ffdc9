/*
 * A Long constant whose type resolves to the module's Long type; it prints as "value.toLong()".
 */
package unnamed

class LongConstantValue(
        value: Long
) : BaseValueHolder<Long>(value) {
    override fun getType(module: ModuleBuilder): AbstractKotlinType {
        return module.declaration.getLongType()
    }

    override fun toString(): String {
        return "$value.toLong()"
    }
}
