package unnamed

import android.view.ViewGroup

/** A section's header row with its title and view-more action (ItemType.HEADER_ACTION). */
class SectionHeaderViewHolder(parent: ViewGroup, padding: Int) : SectionViewHolder(parent, padding)
