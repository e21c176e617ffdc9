/*
 * Binds a Tile to the item_tile layout on top of BaseTileViewHolder. Loading the cover image and
 * rebinding the click action run only when the incoming tile differs from the stored one according
 * to Tiles.equals. The lock icon, live progress, title and accessibility text are refreshed on
 * every bind. For program tiles, the lock icon shows either the layout's own lock drawable or an
 * unavailable image, and live programs get a progress bar.
 */
package tv.molotov.android.component.mobile.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.Videos
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getEditorialTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isProgram
import tv.molotov.model.container.TileSection
import unnamed.ActionArray
import unnamed.R
import unnamed.loadImage
import unnamed.setTextOrGone
import unnamed.tileAccessibilityText

class TileViewHolder(parent: ViewGroup) :
    BaseTileViewHolder(parent, R.layout.item_tile) {
    /**
     * Keeps the drawable that the layout gives the lock icon, so it can be restored after a
     * recycled holder switched the icon to the unavailable image.
     */
    private val lockDrawable = lockIcon.drawable

    fun bind(
        tile: Tile?,
        section: TileSection?,
    ) {
        // A null tile leaves the holder showing whatever it bound last.
        tile ?: return
        // The comparison runs before the stored tile is overwritten, and on the first bind the
        // stored tile is still null.
        val tileHasChanged = !Tiles.equals(tile, this.tile)
        this.tile = tile

        // Null when no section is given; it is passed on to the live, title and accessibility
        // lookups.
        val context = section?.context
        val res = itemView.resources

        // Cover - set only if changed
        if (tileHasChanged) {
            imageView.loadImage(tile.imageBundle.getUrl("nfl_live_game"))

            // The image view is passed with a transition name as the shared element of the click
            // action.
            bindClickAction(
                tile,
                section,
                ActionArray(imageView, "transition_poster")
            )
        }

        if (tile.isProgram()) {
            // Lock takes precedence when both the lock and the unavailable checks would apply.
            if (tile.displayLock()) {
                lockIcon.visibility = View.VISIBLE
                lockIcon.setImageDrawable(lockDrawable)
            } else if (tile.displayUnavailable()) {
                lockIcon.visibility = View.VISIBLE
                lockIcon.setImageResource(R.drawable.ic_unavailable)
            } else {
                lockIcon.visibility = View.GONE
            }

            if (tile.isLive(context)) {
                showProgress(res, R.drawable.live_progress, Videos.getLiveProgress(tile))
            } else {
                hideProgress()
            }
        } else {
            // Non-program tiles always hide the progress bar.
            hideProgress()
        }

        titleView.setTextOrGone(getEditorialTitle(tile, res, context))

        itemView.contentDescription = tile.tileAccessibilityText(res, context)
    }

}
