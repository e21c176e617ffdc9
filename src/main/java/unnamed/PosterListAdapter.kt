package unnamed

import androidx.recyclerview.widget.DiffUtil
import tv.molotov.designSystem.poster.PosterUiModel
/**
 * The design system's list of PosterUiModel items, each bound on R.layout.item_poster. Items match by id.
 */
class PosterListAdapter : DataBindingListAdapter<PosterUiModel>(R.layout.item_poster, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<PosterUiModel>() {
        override fun areItemsTheSame(oldItem: PosterUiModel, newItem: PosterUiModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: PosterUiModel, newItem: PosterUiModel): Boolean =
            oldItem == newItem
    }
}
