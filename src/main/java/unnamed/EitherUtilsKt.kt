/*
 * Returns a Success's value, or the given default on Failure.
 */
package unnamed

import unnamed.Result as Outcome

inline fun <F, S> Outcome<F, S>.getOrElse(defaultValue: S): S {
    return when (this) {
        is Outcome.Success -> value
        is Outcome.Failure -> defaultValue
    }
}
