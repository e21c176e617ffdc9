/*
 * Wraps a Short, takes its type from the module declaration's shortType and renders as a Kotlin
 * toShort() expression.
 */
package unnamed

class ShortValue(v: Short) : BaseValueHolder<Short>(v) {
    override fun getType(module: Node) = module.getDeclaration().shortType
    override fun toString() = "${value}.toShort()"
}
