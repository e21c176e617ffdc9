/*
 * Converts plain Kotlin values into constant-value objects. Scalars map to one wrapper each.
 * Primitive arrays become lists and go through toArrayValue, which converts each element and then
 * attaches an array type. Null becomes u56, and any other type gives null.
 */
package unnamed

object AnnotationValues {
    private fun List<*>.toArrayValue(module: Node?, primitiveType: bx6): js =
        this
            .toList()
            .mapNotNull {
                // Elements are converted without a module, and any element that createValue cannot
                // convert is dropped by mapNotNull.
                it.createValue()
            }
            .let {
                // With a known module the array type is resolved now, otherwise lazily per module
                if (module != null) {
                    val arrayType = module.declaration.getPrimitiveArrayKotlinType(primitiveType)
                    TypedValue(it, arrayType)
                } else {
                    js(it) { targetModule -> targetModule.declaration.getPrimitiveArrayKotlinType(primitiveType) }
                }
            }

    fun arrayValue(value: List<sq1<*>>, type: uw4): js =
        TypedValue(value, type)

    /**
     * The module only matters for primitive arrays: it decides whether the array type is resolved
     * now or deferred to the target module.
     */
    fun Any?.createValue(module: Node? = null): sq1<*>? {
        return when (this) {
            is Byte -> tz0(this)
            is Short -> h98(this)
            is Int -> t74(this)
            is Long -> LongConstantValue(this)
            is Char -> cb1(this)
            is Float -> fg3(this)
            is Double -> DoubleConstant(this)
            is Boolean -> BooleanConstantValue(this)
            is String -> StringConstantValue(this)
            is ByteArray -> this.toList().toArrayValue(module, bx6.BYTE)
            is ShortArray -> this.toList().toArrayValue(module, bx6.SHORT)
            is IntArray -> this.toList().toArrayValue(module, bx6.INT)
            is LongArray -> this.toList().toArrayValue(module, bx6.LONG)
            is CharArray -> this.toList().toArrayValue(module, bx6.CHAR)
            is FloatArray -> this.toList().toArrayValue(module, bx6.FLOAT)
            is DoubleArray -> this.toList().toArrayValue(module, bx6.DOUBLE)
            is BooleanArray -> this.toList().toArrayValue(module, bx6.BOOLEAN)
            // A null input still yields a value (u56), whereas an unsupported type yields null.
            null -> u56()
            else -> null
        }
    }
}
