package unnamed

import android.content.Context
import com.braze.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener

/**
 * Content card action listener that leaves clicks and dismissals unhandled.
 */
object ContentCardActionHandler : IContentCardsActionListener {

    /**
     * Returning false leaves the click to Braze's default handling.
     */
    override fun onContentCardClicked(context: Context, card: Card, action: IAction?): Boolean {
        return false
    }

    override fun onContentCardDismissed(context: Context, card: Card) {
    }
}
