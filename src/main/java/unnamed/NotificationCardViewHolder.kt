/*
 * Binds the first tile of a TileSection into a card: title, description, background color, an
 * optional close icon and one button per tile button. The close icon runs the close action, tracks
 * the closing and broadcasts a tile event through TilePushHub. Each button tracks a click and runs
 * its action through openButton.
 */
package unnamed

import unnamed.AnalyticsTracker as ActionTracker

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.build
import tv.molotov.model.business.getButtons
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage

class NotificationCardViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_tile_section)) {
    private val titleView: TextView = itemView.findViewById(R.id.title)!!
    private val descriptionView: TextView = itemView.findViewById(R.id.description)!!
    private val imageView: ImageView = itemView.findViewById(R.id.image)!!
    private val buttonContainer: ViewGroup = itemView.findViewById(R.id.button_container)!!
    /**
     * Card color is read once, at creation. It is restored when a tile gives no backgroundColor,
     * so a reused card does not keep the previous tile's color. It is null if the root is not a
     * CardView.
     */
    private val defaultCardColor = (itemView as? CardView)?.cardBackgroundColor

    fun bind(tileSection: TileSection, page: TrackPage) {
        val tile = tileSection.items ?: return
        if (tile.isEmpty()) return
        with(tile[0]) {
            titleView.setSpannedTextOrGone(titleFormatter.build())
            descriptionView.setSpannedTextOrGone(descriptionFormatter.build())

            // Color.parseColor throws IllegalArgumentException when the string is not a color
            // format it recognizes.
            backgroundColor?.let {
                (itemView as CardView).setCardBackgroundColor(Color.parseColor(it))
            } ?: run {
                defaultCardColor?.let { (itemView as CardView).setCardBackgroundColor(it) }
            }

            val activity = itemView.activity

            closeButton?.let { close ->
                imageView.visibility = View.VISIBLE
                imageView.setOnClickListener {
                    itemView.requestLayout()
                    close.onClick(activity)
                    ActionTracker.trackCardClosed(tile[0])
                    TilePushHub.broadcastTileEvent(Tiles.createTileEvent(page, tile[0], tileSection))
                }
            } ?: run {
                imageView.visibility = View.GONE
            }

            // Buttons and the card click from an earlier bind are cleared before the early return
            // below, so a card with no buttons keeps no stale views or click.
            buttonContainer.removeAllViews()
            itemView.setOnClickListener(null)

            val tileButtons = getButtons()
            if (tileButtons.isEmpty()) {
                buttonContainer.visibility = View.GONE
                return
            }

            buttonContainer.visibility = if (tileButtons.isEmpty()) View.GONE else View.VISIBLE

            tileButtons.forEach { buttonTile ->
                val button = CustomButtons.createForTile(activity, buttonTile)
                button.setOnClickListener { openButton(tile[0], buttonTile, activity) }
                buttonContainer.addView(button)
            }

            // With exactly one button, a tap anywhere on the card also opens it; with two or more,
            // only the buttons respond.
            if (tileButtons.size == 1) {
                itemView.setOnClickListener {
                    openButton(tile[0], tileButtons.first(), activity)
                }
            }
        }

    }

    private fun openButton(tile: Tile, button: Tile, activity: Activity) {
        ActionTracker.trackCardClicked(tile)
        button.onClick(activity)
    }
}
