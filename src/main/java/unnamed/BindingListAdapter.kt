/*
 * Shows ListItem values in a RecyclerView through data-binding view holders, with ListAdapter
 * diffing each submitted list via ItemDiffCallback. onCreateViewHolder inflates whatever layout
 * the view type names, and onBindViewHolder hands each item its position before binding it.
 */
package unnamed

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class BindingListAdapter : ListAdapter<ListItem, BindingViewHolder<ListItem>>(ItemDiffCallback) {

    // Every item uses the same layout, whose id doubles as the view type
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_element_bookmark_filter
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ListItem>, position: Int) {
        val item = getItem(position)
        // The position goes to the item before holder.bind, so anything the binding reads from the
        // item already sees the position being bound.
        item.updatePosition(position)
        holder.bind(item)
        // Swallow D-pad left presses on the items
        holder.itemView.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_DPAD_LEFT }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ListItem> {
        val inflater = parent.context.layoutInflater()
        // The view type is the layout resource id from getItemViewType, so it is inflated
        // directly; attachToParent is false because RecyclerView attaches the view itself.
        return BindingViewHolder(DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false))
    }

    object ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Rows are matched by the id of their content, so two items with equal ids count as
            // the same row even if other fields differ.
            return oldItem.content().id() == newItem.content().id()
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Relies on ListItem's equals; a false result makes DiffUtil rebind that row.
            return oldItem == newItem
        }
    }
}
