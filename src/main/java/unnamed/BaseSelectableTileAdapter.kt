/*
 * Adds a select mode to the tile adapter. switchSelectedMode turns the mode on or off, clears the
 * stored positions when turning it off, and rebinds every row. Each call to updateSelectedState
 * adds or removes that holder's adapter position in selectedItems and marks the view. After each
 * change, the listener gets a summary string built from the selected tiles' item counts and total
 * duration. Three view types get tile holders, and the base adapter handles all others.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.common.ItemType
import tv.molotov.android.component.mobile.adapter.Selectable
import tv.molotov.android.component.mobile.adapter.SelectableListener
import tv.molotov.android.ui.mobile.OnAdContainerListener
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.action.Action

abstract class BaseSelectableTileAdapter(
    private val listener: SelectableListener?,
    onAdContainerListener: OnAdContainerListener?,
    appInfos: AppInfos
) : BaseTileAdapter(onAdContainerListener, appInfos), Selectable {

    /**
     * Holds adapter positions, which buildSelectionSummary passes back to getItem.
     */
    override val selectedItems: ArrayList<Int> = ArrayList()
    override var isInSelectMode: Boolean = false

    private fun buildSelectionSummary(context: Context): String {
        var count = 0
        var duration = 0L
        for (i in selectedItems) {
            val item = getItem(i)
            // A missing tile or duration adds 0, and the total is scaled by 1000 before
            // formatting.
            duration += (item.tile?.duration ?: 0).toLong()
            // A missing tile or childrenCount counts as one item, so a tile with childrenCount 3
            // plus one without it gives 4.
            count += item.tile?.childrenCount ?: 1
        }
        return context.getString(
            R.string.selectionSummary,
            count,
            DurationFormatter.formatDuration(duration * 1000)
        )
    }

    /**
     * Any view type not listed falls through to the base adapter's holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ItemType.SINGLE_INLINE  -> InlineTileViewHolder(parent)
            ItemType.MULTI_INLINE  -> ChannelTileViewHolder(parent)
            ItemType.DESCRIPTION   -> TileItemViewHolder(parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is InlineTileViewHolder    -> holder.bind(item.tile, this)
            is ChannelTileViewHolder -> holder.bind(item.tile, this)
            is TileItemViewHolder  -> holder.bind(item, this)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun switchSelectedMode(context: Context, action: Action?): Boolean {
        isInSelectMode = !isInSelectMode
        // Leaving select mode drops every position, so the summary sent next reports zero items
        // and zero duration.
        if (!isInSelectMode) {
            selectedItems.clear()
        }
        listener?.switchMode(isInSelectMode, buildSelectionSummary(context), action)
        notifyDataSetChanged()
        return isInSelectMode
    }

    override fun updateSelectedState(viewHolder: SelectableTileViewHolder) {
        val context = viewHolder.itemView.context
        val position = viewHolder.adapterPosition
        // On a MutableList<Int>, Kotlin's remove(position) removes that value rather than the
        // element at that index.
        if (selectedItems.contains(position)) {
            selectedItems.remove(position)
            viewHolder.applySelection(false)
            listener?.itemSelected(buildSelectionSummary(context))
        } else {
            selectedItems.add(position)
            viewHolder.applySelection(true)
            listener?.itemSelected(buildSelectionSummary(context))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        payloads.lastOrNull() as? Boolean
        super.onBindViewHolder(holder, position, payloads)
    }
}
