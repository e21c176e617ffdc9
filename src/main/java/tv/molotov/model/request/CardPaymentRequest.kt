/*
 * Carries a card payment request body: a required token, plus an optional encrypted card, password
 * and recurring reference that default to null.
 */
package tv.molotov.model.request

import com.google.gson.annotations.SerializedName

data class CardPaymentRequest(val token: String,
                              @SerializedName("adyen_encrypted_card") val encryptedCard: String? = null,
                              val password: String? = null,
                              @SerializedName("recurring_reference") val recurringReference: String? = null)
