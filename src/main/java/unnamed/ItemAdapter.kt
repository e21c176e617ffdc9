/*
 * Data-binding list adapter that shows accessibility action items with the shortcut layout and
 * diffs them by title.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemAdapter :
    DataBindingListAdapter<AccessibilityActionItem>(
        R.layout.item_shortcut,
        DiffCallback
    ) {
    object DiffCallback : DiffUtil.ItemCallback<AccessibilityActionItem>() {
        override fun areItemsTheSame(
            oldItem: AccessibilityActionItem,
            newItem: AccessibilityActionItem
        ): Boolean {
            // Identity is the title alone, so a retitled item is treated as removed and re-added.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
            oldItem: AccessibilityActionItem,
            newItem: AccessibilityActionItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
