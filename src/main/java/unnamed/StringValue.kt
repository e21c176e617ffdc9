/*
 * A string constant typed as the module's string type and printed in double quotes, so abc prints
 * as "abc".
 */
package unnamed

public class StringValue(value: String) : ConstantValue<String>(value) {
    override fun getType(module: ModuleInfo): AbstractKotlinType = module.getDeclaration().getStringType()

    override fun toString(): String = "\"$value\""
}
