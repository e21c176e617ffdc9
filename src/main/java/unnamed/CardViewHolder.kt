package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for a card layout inflated into [parent].
 *
 * @param parent The container view of the inflated layout.
 */
internal class CardViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate2(R.layout.item_card))
