/*
 * Shows favorites filter, sort, title and switch rows in a RecyclerView, diffed with DiffUtil.
 * Each row kind maps to its own layout id, which doubles as the view type and is inflated through
 * data binding. Before binding, the model gets its current adapter position written into it. In
 * diffs, row identity comes from the category id, the sort key or the title, and any two switch
 * rows count as the same item.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class FavoritesFilterAdapter() :
    ListAdapter<ListItemUiModel, BindingViewHolder<ListItemUiModel>>(
        ItemDiffCallback
    ) {

    /**
     * Returning true consumes every D-pad left key event, both down and up. All other keys return
     * false and go on to default handling.
     */
    private fun isDpadLeftKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true
        }
        return false
    }

    /**
     * Only filter and sort rows count as playable. Negative positions, such as -1 for no position,
     * return false without reading the list.
     */
    fun isPlayableAt(position: Int): Boolean {
        val isPlayable = if (position > -1) {
            val item = getItem(position)
            when (item) {
                is ListItemUiModel.FilterItemUiModel -> true
                is ListItemUiModel.SortItemUiModel -> true
                else -> false
            }
        } else {
            false
        }
        return isPlayable
    }

    /**
     * The layout id serves as the view type, so onCreateViewHolder inflates viewType directly. The
     * when has no else branch and must cover every row kind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItemUiModel.FilterItemUiModel -> R.layout.item_element_favorites_filter
            is ListItemUiModel.SortItemUiModel -> R.layout.item_element_favorites_sort
            is ListItemUiModel.TitleItemUiModel -> R.layout.item_element_favorites_title
            is ListItemUiModel.SwitchItemUiModel -> R.layout.item_element_favorites_switch
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ListItemUiModel> {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(parent.context.layoutInflater(), viewType, parent, false)
        return BindingViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ListItemUiModel>, position: Int) {
        val listItem = getItem(position)
        // Written on every bind, so the model holds the position it was last bound at.
        listItem.adapterPosition = position
        holder.bind(listItem)
        holder.itemView.setOnKeyListener { view, keyCode, event -> isDpadLeftKey(view, keyCode, event) }
    }

    object ItemDiffCallback : DiffUtil.ItemCallback<ListItemUiModel>() {
        override fun areItemsTheSame(
            oldItem: ListItemUiModel,
            newItem: ListItemUiModel
        ): Boolean {

            // Rows of different kinds are never the same item. Switch rows match on kind alone.
            return when {
                (oldItem is ListItemUiModel.FilterItemUiModel && newItem is ListItemUiModel.FilterItemUiModel)
                -> oldItem.filterEntity.categoryId == newItem.filterEntity.categoryId

                (oldItem is ListItemUiModel.SortItemUiModel && newItem is ListItemUiModel.SortItemUiModel)
                -> oldItem.sortEntity.key == newItem.sortEntity.key

                (oldItem is ListItemUiModel.TitleItemUiModel && newItem is ListItemUiModel.TitleItemUiModel)
                -> oldItem.title == newItem.title

                (oldItem is ListItemUiModel.SwitchItemUiModel && newItem is ListItemUiModel.SwitchItemUiModel)
                -> true

                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItem: ListItemUiModel,
            newItem: ListItemUiModel
        ): Boolean {
            // Content changes are detected through the models' own equals.
            return oldItem == newItem
        }
    }
}
