/*
 * Box primitives: boxBoolean boxes via Kotlin's nullable return type, and the others construct new
 * Java wrapper objects.
 */
package unnamed

fun boxBoolean(b: Boolean): Boolean? {
    return b
}

fun boxInt(i: Int): java.lang.Integer {
    return java.lang.Integer(i)
}

fun boxFloat(f: Float): java.lang.Float {
    return java.lang.Float(f)
}

fun boxDouble(d: Double): java.lang.Double {
    return java.lang.Double(d)
}

fun boxLong(l: Long): java.lang.Long {
    return java.lang.Long(l)
}
