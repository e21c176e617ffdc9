/*
 * Models login request bodies as a sealed hierarchy: each subtype holds its own credentials and
 * hands a fixed grant type to the parent, which is serialized under the name grant_type.
 */
package tv.molotov.core.authentication.api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LoginRequest(@SerialName("grant_type") open val grantType: String) {

    /**
     * Email and password login; the grant type is always "password", so callers cannot set it.
     */
    @Serializable
    data class Email(
        val email: String,
        val password: String
    ) : LoginRequest(GRANT_TYPE_PSW)

    /**
     * Token login whose grant type is fixed to "facebook".
     */
    @Serializable
    data class FaceBook(
        val token: String
    ) : LoginRequest(GRANT_TYPE_FB)

    companion object {
        private const val GRANT_TYPE_DEVICE = "device"
        private const val GRANT_TYPE_PSW = "password"
        private const val GRANT_TYPE_FB = "facebook"
        private const val GRANT_TYPE_GOOGLE = "google"
        private const val GRANT_TYPE_TWITTER = "twitter"
        private const val GRANT_TYPE_SWITCH = "switch"

        private const val CHARSET_UTF8 = "UTF-8"
        private const val ALGORITHM_HMAC_SHA512 = "HmacSHA512"
    }
}
