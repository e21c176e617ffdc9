/*
 * A constant value that stands for an error. Its compute throws; the ErrorMessage subclass, built
 * through the companion, resolves to an error type carrying its message, which toString also
 * returns.
 */
package unnamed

abstract class ErrorValue : ConstantValue<Unit>(Unit) {

    companion object {
        fun create(message: String): ErrorValue = ErrorMessage(message)
    }

    override fun compute(): Unit {
        throw UnsupportedOperationException()
    }

    class ErrorMessage(private val message: String) : ErrorValue() {
        override fun resolveValue(module: Node): ErrorType =
            ErrorTypes.create(ErrorTypeKind.ERROR_CONSTANT_VALUE, message)

        override fun toString(): String {
            return message
        }
    }
}
