/*
 * Holds an unsigned int constant in an Int, typed as UInt when the module finds that class and as
 * an error type otherwise.
 */
package unnamed

class UIntValue(value: Int) : ConstantValue<Int>(value) {
    override fun getType(module: Node): KotlinType =
            module.findClassAcrossModuleDependencies(StandardNames.FqNames.uInt).let {
                it?.defaultType ?: ContractsBuilder.createErrorType(ContractProperty.NOT_FOUND_UNSIGNED_TYPE, "UInt")
            }

    override fun toString() = "$value.toUInt()"
}
