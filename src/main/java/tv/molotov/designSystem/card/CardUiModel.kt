/*
 * Holds a card's text, callbacks, optional call-to-action formatter and colour resource IDs, which
 * the getters resolve against a given Context.
 */
package tv.molotov.designSystem.card

import android.content.Context
import android.text.SpannableString
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import tv.molotov.designSystem.R
import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * The close callback defaults to null, while the display-tracking callback defaults to an empty
 * lambda even though it is nullable.
 */
data class CardUiModel(
    val title: String,
    val content: String,
    private val callToActionFormatter: FormatterUiModel? = null,
    @ColorRes private val titleColor: Int = R.color.card_title_color,
    @ColorRes private val backgroundColor: Int = R.color.card_background_color,
    val onMainAction: () -> Unit = {},
    val onCloseAction: (() -> Unit)? = null,
    val onTrackCardDisplayed: (() -> Unit)? = {}
) {
    // The resource is resolved against the passed context on each call.
    fun getBackgroundColor(context: Context) = ContextCompat.getColor(context, backgroundColor)

    // Returns null when no formatter was given.
    fun getCallToAction(context: Context): SpannableString? = callToActionFormatter?.toSpannableString(context)

    fun getTitleColor(context: Context) = ContextCompat.getColor(context, titleColor)
}
