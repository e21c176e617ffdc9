/*
 * One flat list holds every row: the user's choices first, then the groups of each addable group
 * in the response's order. Each row's view type comes from its class. select and deselect add or
 * drop choices at the head of the list, and addItems and removeItems splice rows in at an index.
 * Every change to the list is followed by the matching notify call, so the RecyclerView stays in
 * step with it.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.container.AdableItem
import tv.molotov.model.container.CustomizableGroup
import tv.molotov.model.container.CustomizableHomeResponse
import tv.molotov.model.container.CustomizableItem
import tv.molotov.model.container.UserChoice

/**
 * The customize screen's list: the user's choices first (dragged to reorder, deleted), then the
 * groups of sections that can be added, each expanding into its items. A ticked item is added to
 * the choices, an unticked or deleted one leaves them.
 */
class ExpandableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<CustomizableItem>()
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Hands out the backing list itself, so edits made through it reach the view only if the
     * caller sends its own notify calls.
     */
    fun getItems(): MutableList<CustomizableItem> = items

    fun setItemTouchHelper(helper: ItemTouchHelper) {
        itemTouchHelper = helper
    }

    fun setResponse(response: CustomizableHomeResponse) {
        items.clear()
        response.userChoices?.let { items.addAll(it) }
        response.addableGroups?.forEach { items.addAll(it.groups) }
        notifyDataSetChanged()
    }

    /** The choices in their current order, as the screen submits them. */
    fun getUserChoices(): List<UserChoice> = items.filterIsInstance<UserChoice>()

    fun select(choice: UserChoice) {
        // Uses equals, so a choice already listed is never added twice.
        if (items.contains(choice)) return
        // The count of choices is the index just past the last choice. With 3 choices the new one
        // goes to index 3, ahead of the first group, as long as the choices sit together at the
        // start.
        val position = getUserChoices().size
        items.add(position, choice)
        notifyItemInserted(position)
    }

    fun deselect(choice: UserChoice) {
        val position = items.indexOf(choice)
        // A choice that is not in the list is ignored, and nothing is notified.
        if (position < 0) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /** A deleted choice is also unticked in the group that offers it. */
    fun remove(choice: UserChoice) {
        deselect(choice)
        items.filterIsInstance<CustomizableGroup>().forEach { group ->
            group.items?.filter { it.id == choice.id }?.forEach { it.isSelected = false }
        }
        // Every row with the deleted choice's id is redrawn, so its cleared tick shows.
        items.forEachIndexed { index, item ->
            if (item is AdableItem && item.id == choice.id) notifyItemChanged(index)
        }
    }

    fun addItems(start: Int, added: List<AdableItem>) {
        items.addAll(start, added)
        notifyItemRangeInserted(start, added.size)
    }

    fun removeItems(start: Int, removed: List<AdableItem>) {
        // Only the size of the removed list counts, not its contents. start plus that size must
        // stay within the list, or subList throws.
        items.subList(start, start + removed.size).clear()
        notifyItemRangeRemoved(start, removed.size)
    }

    /**
     * Any row that is neither a choice nor a group is shown as an addable item.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is UserChoice -> TYPE_CHOICE
        is CustomizableGroup -> TYPE_GROUP
        else -> TYPE_ADDABLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_CHOICE -> CustomizeViewHolder(parent, itemTouchHelper)
        TYPE_GROUP -> ExpandableGroupViewHolder(parent, R.layout.customize_group)
        else -> AdableChoiceViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomizeViewHolder -> holder.bind(this, items[position] as UserChoice)
            is ExpandableGroupViewHolder -> holder.bind(this, items[position] as CustomizableGroup)
            is AdableChoiceViewHolder -> holder.bind(this, items[position] as AdableItem)
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        private const val TYPE_CHOICE = 0
        private const val TYPE_GROUP = 1
        private const val TYPE_ADDABLE = 2
    }
}
