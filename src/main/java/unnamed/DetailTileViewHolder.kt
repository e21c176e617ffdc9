/*
 * Inflates a detail tile row, shows the section context's title format in its text view, and runs
 * the section's "detail" action when the row is clicked.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.container.TileSection
import tv.molotov.model.handle

class DetailTileViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_detail_tile)) {
    private val titleView: TextView = itemView.findViewById(R.id.title)!!

    fun bind(section: TileSection) {
        titleView.setText(section.context.titleFormat)

        itemView.setOnClickListener {
            // A section with no "detail" entry makes the click do nothing.
            section.actionMap["detail"]?.handle()
        }
    }
}
