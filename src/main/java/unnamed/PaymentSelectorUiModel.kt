/*
 * Holds what a payment selector screen shows and turns it into Android-ready text and image
 * choices. Each format method renders an optional formatter model as a SpannableString with the
 * given Context, or returns null when that model is absent. getBackgroundUrl picks the image by
 * the current screen orientation.
 */
package unnamed

import tv.molotov.designSystem.button.ButtonUiModel

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.text.SpannableString
import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * Exactly two offers are held and both are required, unlike the optional texts and buttons.
 */
data class PaymentSelectorUiModel(
    val portraitBackgroundUrl: String?,
    val landscapeBackgroundUrl: String?,
    val logoUrl: String?,
    val title: FormatterUiModel?,
    val subtitle: FormatterUiModel?,
    val productHeader: FormatterUiModel?,
    val claims: FormatterUiModel?,
    val firstOffer: PaymentSelectorOfferUiModel,
    val secondOffer: PaymentSelectorOfferUiModel,
    val footNote: FormatterUiModel?,
    val termsButton: ButtonUiModel?,
    val privacyButton: ButtonUiModel?,
    val onBuyAction: () -> Unit
) {

    fun formatTitle(context: Context): SpannableString? = this.title?.toSpannableString(context)

    fun formatSubtitle(context: Context): SpannableString? = this.subtitle?.toSpannableString(context)

    fun formatProductHeader(context: Context): SpannableString? =
        this.productHeader?.toSpannableString(context)

    fun formatClaims(context: Context): SpannableString? = this.claims?.toSpannableString(context)

    fun formatFootNote(context: Context): SpannableString? = this.footNote?.toSpannableString(context)

    /**
     * Every orientation other than landscape, including an undefined one, gets the portrait URL.
     * Either result may itself be null.
     */
    fun getBackgroundUrl(context: Context) =
        if (context.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            landscapeBackgroundUrl
        } else {
            portraitBackgroundUrl
        }
}
