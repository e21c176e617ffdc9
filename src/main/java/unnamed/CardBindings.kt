package unnamed

import androidx.cardview.widget.CardView

/** Bindings of the custom dialog's card. */
object CardBindings {
    /** The card has rounded corners unless the dialog fills the screen. */
    @JvmStatic
    fun bindCard(card: CardView, isRounded: Boolean) {
        card.radius = if (isRounded) card.resources.getDimension(R.dimen.dialog_card_radius) else 0f
    }
}
