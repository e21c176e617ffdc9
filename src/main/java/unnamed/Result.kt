package unnamed

/**
 * The outcome of a request or a mapping: a [Success] carrying its value, or a [Failure] carrying
 * its error. The callers also name the failure [Error] or [Left], and the success [Right].
 */
sealed class Result<out E, out T> {

    data class Success<out T>(val value: T) : Result<Nothing, T>() {
        /** The value, under the name that some callers read it by. */
        val data: T get() = value
    }

    data class Failure<out E>(val error: E) : Result<E, Nothing>() {
        /** The error, under the name that some callers read it by. */
        val value: E get() = error
    }

    typealias Error<E> = Failure<E>

    typealias Left<E> = Failure<E>

    typealias Right<T> = Success<T>
}
