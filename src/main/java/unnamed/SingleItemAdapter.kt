package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * The design system's list of AdPlacement items, each bound on R.layout.item_ad_placement. Items match by onAdLoadRequested.
 */
class SingleItemAdapter : DataBindingListAdapter<AdPlacement>(R.layout.item_ad_placement, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<AdPlacement>() {
        override fun areItemsTheSame(oldItem: AdPlacement, newItem: AdPlacement): Boolean =
            oldItem.onAdLoadRequested == newItem.onAdLoadRequested

        override fun areContentsTheSame(oldItem: AdPlacement, newItem: AdPlacement): Boolean =
            oldItem == newItem
    }
}
