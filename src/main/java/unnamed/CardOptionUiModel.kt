/*
 * Holds the display data and click callbacks for one option card. Its only logic picks the accent
 * color, which depends on whether the card is shown in a details view.
 */
package unnamed

import android.content.Context

import androidx.core.content.ContextCompat

data class CardOptionUiModel(
    val title: String,
    val description: String,
    val logoUrl: String,
    val chipTitle: String,
    val chipSubtitle: String?,
    val imageUrl: String?,
    val isPurchased: Boolean,
    val isCollapsed: Boolean,
    val isDisplayedInDetails: Boolean,
    val onPayAction: Function0<Unit>,
    val onClickAction: Function0<Unit>?
) {

    fun getAccentColor(context: Context): Int {
        // Inside details the on-surface token is used, and elsewhere the primary token.
        val colorToken = if (isDisplayedInDetails) {
            R.color.theme_on_surface
        } else {
            R.color.theme_primary
        }

        return ContextCompat.getColor(context, colorToken)
    }
}
