package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * The design system's list of LandscapeItem items, each bound on R.layout.item_landscape. Items match by posterUrl.
 */
class LandscapeAdapter : DataBindingListAdapter<LandscapeItem>(R.layout.item_landscape, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<LandscapeItem>() {
        override fun areItemsTheSame(oldItem: LandscapeItem, newItem: LandscapeItem): Boolean =
            oldItem.posterUrl == newItem.posterUrl

        override fun areContentsTheSame(oldItem: LandscapeItem, newItem: LandscapeItem): Boolean =
            oldItem == newItem
    }
}
