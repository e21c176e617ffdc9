/*
 * Binds EmptyViewUiModel items to the item_empty_view layout. Items are matched by title alone,
 * and their content is compared with full equals.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class EmptyViewListAdapter : DataBindingListAdapter<EmptyViewUiModel>(
  R.layout.item_empty_view,
  DiffCallback
) {

  object DiffCallback : DiffUtil.ItemCallback<EmptyViewUiModel>() {
    override fun areItemsTheSame(oldItem: EmptyViewUiModel, newItem: EmptyViewUiModel): Boolean {
      return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(
      oldItem: EmptyViewUiModel,
      newItem: EmptyViewUiModel
    ): Boolean {
      return oldItem == newItem
    }
  }
}
