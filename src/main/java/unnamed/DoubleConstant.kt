package unnamed

class DoubleConstant(value: Double) : sq1<Double>(value) {

    /**
     * The type is taken from the given module's declarations.
     */
    override fun a(module: Node): me8 = module.declaration.doubleType

    override fun toString() = "${b()}.toDouble()"
}
