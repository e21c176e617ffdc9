/*
 * Data-binding adapter that colours a card's background and stroke from a selected flag, resolving
 * both colour resources against the card's own context each time the bound value changes.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.card.MaterialCardView

object BundleCardBindings {

    @BindingAdapter("app:bundleCardBackground")
    @JvmStatic
    fun MaterialCardView.bindBundleCardSelected(isSelected: Boolean) {
        val cardBackgroundColor =
            if (isSelected) R.color.bundle_card_selected_background else R.color.bundle_card_background
        val strokeColor = if (isSelected) R.color.bundle_card_selected_stroke else R.color.bundle_card_stroke
        setCardBackgroundColor(ContextCompat.getColor(context, cardBackgroundColor))
        setStrokeColor(ContextCompat.getColor(context, strokeColor))
    }
}
