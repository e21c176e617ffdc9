/*
 * Holds a byte constant, rendered as a toByte() expression and typed as builtin byte.
 */
package unnamed

class ByteValue(b: Byte) : BaseValueHolder<Byte>(b) {
    override fun toString() = "${value.toInt()}.toByte()"
    override fun getType(module: ModuleFragment) = module.builtIns.byteType
}
