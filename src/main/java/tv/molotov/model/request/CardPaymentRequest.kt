package tv.molotov.model.request

import unnamed.SerializedKey

/**
 * Only token is required; the card, password and recurring reference default to null.
 */
data class CardPaymentRequest(val token: String,
                              @SerializedKey("adyen_encrypted_card") val encryptedCard: String? = null,
                              val password: String? = null,
                              @SerializedKey("recurring_reference") val recurringReference: String? = null)
