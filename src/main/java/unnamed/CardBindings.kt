package unnamed

import android.widget.ImageView
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import tv.molotov.dialog.presentation.DialogUiModel

/** Bindings of the custom dialog's card. */
object CardBindings {
    /** The card has rounded corners unless the dialog fills the screen. */
    @JvmStatic
    fun bindCard(card: CardView, isRounded: Boolean) {
        card.radius = if (isRounded) card.resources.getDimension(R.dimen.dialog_card_radius) else 0f
    }

    /**
     * The templates' guidelines: the top one ([position] "top") is where the text starts, the
     * bottom one where the picture ends. A picture above the text takes the model's image height;
     * a background picture the whole card, under the text; with no picture both are at the top.
     */
    @JvmStatic
    fun bindGuideline(guideline: Guideline, uiModel: DialogUiModel?, position: String) {
        val percent = when {
            uiModel == null || uiModel.imageUrl == null -> 0f
            uiModel.isBackgroundImage -> if (position == "top") 0f else 1f
            else -> uiModel.getImageHeight(guideline.context)
        }
        guideline.setGuidelinePercent(percent)
    }

    /** A fullscreen dialog's picture fills its frame; otherwise it is shown whole, keeping its ratio when [keepRatio]. */
    @JvmStatic
    fun bindImageFullscreen(image: ImageView, isFullscreen: Boolean, keepRatio: Boolean) {
        image.scaleType = if (isFullscreen) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        image.adjustViewBounds = !isFullscreen && keepRatio
    }

    /** A fullscreen dialog's text stretches to the screen's height. */
    @JvmStatic
    fun bindScrollViewFullscreen(scrollView: ScrollView, isFullscreen: Boolean) {
        scrollView.isFillViewport = isFullscreen
    }
}
