/*
 * Lists card configs through data binding and runs each card's action, if it has one, every time
 * that card is bound.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class WidgetListAdapter :
    DataBindingListAdapter<CardConfig>(R.layout.item_widget_card, ItemDiffCallback()) {

    override fun onBindViewHolder(holder: BindingViewHolder<CardConfig>, position: Int) {
        super.onBindViewHolder(holder, position)
        getItem(position).action?.invoke()
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<CardConfig>() {

        /**
         * Returning false here and below makes DiffUtil treat every item as new, so each list
         * update rebinds the rows and reruns their actions.
         */
        override fun areItemsTheSame(oldItem: CardConfig, newItem: CardConfig): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: CardConfig, newItem: CardConfig): Boolean {
            return false
        }
    }
}
