/*
 * Adapts a RecyclerView ListAdapter so that every row is inflated from the one data binding layout
 * given at construction. DiffUtil uses the item callback to compute list changes,
 * onCreateViewHolder wraps each inflated binding in a BindingViewHolder, and onBindViewHolder
 * passes that holder the item at its position.
 */
package unnamed

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * An [androidx.recyclerview.widget.ListAdapter] implementation that allows setting a data binding layout.
 */
abstract class DataBindingListAdapter<T : Any>(
  @LayoutRes private val layoutRes: Int,
  diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, BindingViewHolder<T>>(diffCallback) {

  override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
    holder.bind(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T> {
    // attachToParent is false because RecyclerView adds the row view to the parent itself.
    val binding = DataBindingUtil.inflate<ViewDataBinding>(parent.context.layoutInflater(), layoutRes, parent, false)
    return BindingViewHolder(binding!!)
  }
}
