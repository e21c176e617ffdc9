package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * The design system's list of ResumeThumbnailUiModel items, each bound on R.layout.item_resume_thumbnail. Items match by imageUrl.
 */
class ResumeAdapter : DataBindingListAdapter<ResumeThumbnailUiModel>(R.layout.item_resume_thumbnail, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<ResumeThumbnailUiModel>() {
        override fun areItemsTheSame(oldItem: ResumeThumbnailUiModel, newItem: ResumeThumbnailUiModel): Boolean =
            oldItem.imageUrl == newItem.imageUrl

        override fun areContentsTheSame(oldItem: ResumeThumbnailUiModel, newItem: ResumeThumbnailUiModel): Boolean =
            oldItem == newItem
    }
}
