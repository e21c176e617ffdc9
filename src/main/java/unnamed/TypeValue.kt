/*
 * A constant wrapping an AnnotatedSource, whose type in any module is the source's own type.
 */
package unnamed

class TypeValue(value: AnnotatedSource) : ConstantValue<AnnotatedSource>(value) {
    override fun getType(module: ModuleContext): Type = value.type
}
