/*
 * A Leanback card holder that shows the first tile of a section. bind sets the card's width, takes
 * the first tile and returns early if there is none. With a tile, it records the display in
 * analytics and fills in the title, description and background. It then rebuilds the button row,
 * and every button's click records the card click and runs the tile's click actions.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.handle
import tv.molotov.model.onClickActions

class LeanbackTileViewHolder(parent: ViewGroup) : Presenter.ViewHolder(parent.inflate(LayoutIds.leanbackTileCard)) {

    companion object {
        private val TAG = LeanbackTileViewHolder::class.java.simpleName

        /**
         * The click is tracked before the actions run, and every button passes the same tile, so
         * all buttons trigger the tile-level onClickActions.
         */
        private fun onButtonClick(tile: Tile, v: View) {
            AnalyticsTracker.trackCardClicked(tile)
            tile.onClickActions.handle(tile)
        }
    }

    private val titleView: TextView = with(view) {
        findViewById(ResourceIds.title)
    }

    private val descriptionView: TextView = with(view) {
        findViewById(ResourceIds.secondaryText)
    }

    private val buttonContainer: ViewGroup = with(view) {
        findViewById(ResourceIds.buttonContainer)
    }

    fun bind(tileWrapperTv: TileWrapperTv) {
        // The view's existing layout params are changed in place before the early return, so the
        // width applies even when the section has no tile.
        val layoutParams = view.layoutParams.apply {
            width = DimensUtils.tileWidth(view.context, true)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // When items is null or empty, bind stops here and the views keep whatever an earlier bind
        // set.
        val tile = tileWrapperTv.section.items?.takeIf { it.isNotEmpty() }?.first() ?: return

        AnalyticsTracker.trackCardDisplayed(tile)

        // Set title
        titleView.setSpannedTextOrGone(tile.titleFormatter.build())

        // Set description
        descriptionView.setSpannedTextOrGone(tile.descriptionFormatter.build())

        // Set background color
        tile.backgroundColor?.let { view.setBackgroundColor(Color.parseColor(it)) }

        // Keep reference on the current activity
        val activity = view.getActivity()

        // Remove previous buttons
        buttonContainer.removeAllViews()

        val buttons = tile.buttons
        if (buttons.isEmpty()) {
            buttonContainer.visibility = View.GONE
        } else {
            buttonContainer.visibility = if (buttons.isEmpty()) View.GONE else View.VISIBLE

            for (button in buttons) {
                val customButton = CustomButtons.createForTile(
                        activity, button)
                customButton.setOnClickListener { v -> onButtonClick(tile, v) }

                buttonContainer.addView(customButton)
            }
        }
    }
}
