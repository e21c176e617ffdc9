/*
 * Base RecyclerView holder for selectable tiles. bind fills in the title, subtitle and poster, or
 * blanks them for a placeholder, and applySelection separately switches the check button and the
 * background color. The subclass supplies the layout, which must contain all six view ids, because
 * each lookup is asserted non-null and a missing id throws at construction. chipView and
 * checkButton are protected so that subclasses can drive them.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import tv.molotov.android.component.layout.button.CheckableImageButton
import tv.molotov.android.component.mobile.adapter.Selectable
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.getUrl

abstract class SelectableTileViewHolder(parent: ViewGroup, layout: Int) : RecyclerView.ViewHolder(parent.inflate(layout)) {

    private val titleView: TextView = itemView.findViewById(R.id.tileTitle)!!
    private val subtitleView: TextView = itemView.findViewById(R.id.tileSubtitle)!!
    protected val chipView: TextView = itemView.findViewById(R.id.tileChip)!!
    private val posterView: ImageView = itemView.findViewById(R.id.tilePoster)!!
    private val containerLayout: ConstraintLayout = itemView.findViewById(R.id.tileContainer)!!
    protected val checkButton: CheckableImageButton = itemView.findViewById(R.id.tileCheckButton)!!

    /**
     * A null tile is drawn as a placeholder with empty texts and a placeholder poster. The chip
     * and the selection state are left as they were.
     */
    open fun bind(tile: Tile?, adapter: Selectable) {
        if (tile == null) {
            //means it's a placeholder
            titleView.text = ""
            subtitleView.text = ""
            posterView.setImageResource(R.drawable.poster_placeholder)
            return
        }
        titleView.text = tile.titleFormatter.build()
        // The subtitle formatter receives the view's text size in pixels, truncated, so 14.7f
        // becomes 14.
        val textSizeInt = subtitleView.textSize.toInt()
        subtitleView.text = tile.subtitleFormatter.build(textSizeInt)

        // The poster is loaded from the tile's "poster_with_channel" URL.
        posterView.loadImage(tile.getUrl("poster_with_channel"))
    }

    fun applySelection(isSelected: Boolean) {
        val context = itemView.context
        if (isSelected) {
            checkButton.isVisible = true
            checkButton.isChecked = true
            containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tileSelectedBackground))
        } else {
            checkButton.isChecked = false
            containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tileBackground))
        }
    }
}
