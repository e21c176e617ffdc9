package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/**
 * View holder for a card layout inflated into [parent].
 *
 * @param parent The container view of the inflated layout.
 */
internal class CardViewHolder(parent: ViewGroup) : Presenter.ViewHolder(parent.inflate(R.layout.item_card))
