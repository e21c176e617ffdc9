/*
 * Link-login result: a status string plus the auth object decoded as a nullable LoginResponse.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName

data class MolotovLinkLoginResponse(
    val status: String,
    @SerializedName("auth")
    var loginResponse: LoginResponse?
)
