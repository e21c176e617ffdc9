/*
 * Wraps one nullable, reassignable url string, so equality, hashing and copy depend on it alone.
 */
package tv.molotov.model.response

data class PushConfig(
    var url: String?
)
