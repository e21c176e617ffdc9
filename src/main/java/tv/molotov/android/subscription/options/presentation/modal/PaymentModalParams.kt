/*
 * Parcelable data that can be passed through a Bundle or navigation arguments to open the payment
 * modal.
 */
package tv.molotov.android.subscription.options.presentation.modal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class PaymentModalParams(
    val title: String,
    val description: String,
    val logoUrl: String,
    val cgv: String
) : Parcelable
