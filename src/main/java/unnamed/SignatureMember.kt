/*
 * Renders field or method members as strings; toString is final and defers to asString.
 */
package unnamed

sealed class SignatureMember {
    abstract fun asString(): String

    final override fun toString() = asString()

    data class NamedField(val name: String, val desc: String) : SignatureMember() {
        // Fields put a colon between name and descriptor.
        override fun asString() = "$name:$desc"
    }

    data class NamedMethod(val name: String, val desc: String) : SignatureMember() {
        /**
         * Name and descriptor are joined with no separator.
         */
        override fun asString() = "$name$desc"
    }
}
