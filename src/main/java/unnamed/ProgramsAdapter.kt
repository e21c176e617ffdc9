/*
 * Holds one section and its own copy of that section's tiles. submit and clear replace both and
 * redraw the whole list. Each tile gets a view type from deduceItemViewType, but every type
 * inflates the same program card. The holder is an inner class, so it formats titles with
 * whichever section is current when it binds. Its listeners send focus, key and click events out
 * through the constructor's callbacks.
 */
package unnamed

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.Tile
import tv.molotov.model.business.deduceItemViewType
import tv.molotov.model.business.getEditorialSubtitle
import tv.molotov.model.business.getEditorialTitle
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection

/**
 * The TV player overlay's horizontal program lists (the channel's next programs, and its past ones):
 * a focusable card per tile that opens the tile on a click. Back hands on to [onBack], any key
 * to [onInteraction] (the overlay's stop-ping), and a focused card reports its position to
 * [onScrolled] (free: the user moved onto it).
 */
class ProgramsAdapter(
    private val appInfos: AppInfos,
    private val onBack: () -> Unit,
    private val onInteraction: () -> Unit,
    private val onScrolled: (position: Int, isFreePosition: Boolean) -> Unit,
) : RecyclerView.Adapter<ProgramsAdapter.ProgramViewHolder>() {

    /**
     * Only the section's context is used here, for view types and text formatting. After clear it
     * is null, and formatting then runs without a context.
     */
    private var section: TileSection? = null
    private val items = ArrayList<Tile>()

    fun hasItems(): Boolean = items.isNotEmpty()

    fun submit(row: TileSection) {
        section = row
        items.clear()
        // A row with null items leaves the list empty. The tiles are copied into the adapter's own
        // list, so later changes to the row's list show up only after the next submit.
        row.items?.let { items.addAll(it) }
        // Every row is redrawn, because no diff is computed between the old list and the new one.
        notifyDataSetChanged()
    }

    fun clear() {
        section = null
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder ignores this value. It still keeps holders of different types from being
     * recycled into one another.
     */
    override fun getItemViewType(position: Int): Int =
        deduceItemViewType(section?.context, items[position], appInfos)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder =
        ProgramViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_player_program, parent, false)
        )

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * An inner class, so bind reads the adapter's current section rather than the one from when
     * the holder was created.
     */
    inner class ProgramViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById<TextView>(R.id.program_title)!!
        private val subtitle: TextView = view.findViewById<TextView>(R.id.program_subtitle)!!

        fun bind(tile: Tile) {
            val res = itemView.resources
            title.text = getEditorialTitle(tile, res, section?.context)
            subtitle.text = getEditorialSubtitle(tile, res, section?.context)
            itemView.setOnClickListener { tile.onClick(ActivityUtils.getActivity(it)) }
            // Only gaining focus is reported. Losing focus calls nothing.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) onScrolled(bindingAdapterPosition, true)
            }
            // onInteraction runs on every key event, both press and release, before the Back
            // check. Back is handled on release only and returns true, which consumes it. Any
            // other key returns false, so default handling such as focus movement and clicks still
            // happens.
            itemView.setOnKeyListener { _, keyCode, event ->
                onInteraction()
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBack()
                    true
                } else {
                    false
                }
            }
        }
    }
}
