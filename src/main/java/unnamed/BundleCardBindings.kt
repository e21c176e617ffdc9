package unnamed

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.card.MaterialCardView

object BundleCardBindings {

    @BindingAdapter("app:bundleCardBackground")
    @JvmStatic
    fun MaterialCardView.bindBundleCardSelected(isSelected: Boolean) {
        // Selection switches background and stroke together. Colors resolve through the card's own
        // context.
        val cardBackgroundColor =
            if (isSelected) ColorTokens.bundleCardSelectedBackground else ColorTokens.bundleCardBackground
        val strokeColor = if (isSelected) ColorTokens.bundleCardSelectedStroke else ColorTokens.bundleCardStroke
        setCardBackgroundColor(ContextCompat.getColor(context, cardBackgroundColor))
        setStrokeColor(ContextCompat.getColor(context, strokeColor))
    }
}
