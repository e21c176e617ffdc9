/*
 * Holds a Long printed with a .toULong() suffix; when the lookup returns null, it falls back to
 * NOT_FOUND_UNSIGNED_TYPE.
 */
package unnamed

class UnsignedLongValue(value: Long) : gd9<Long>(value) {
    override fun a(module: vq5): uw4 {
        return ad3.b(module, qi8.a.G0)?.m()
            ?: g23.d(f23.NOT_FOUND_UNSIGNED_TYPE, "ULong")
    }

    override fun toString(): String = "${b()}.toULong()"
}
