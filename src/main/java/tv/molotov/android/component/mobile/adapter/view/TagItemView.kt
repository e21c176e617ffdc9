/*
 * A clickable tag tile that shows the tile's title, sets an accessibility description and, on
 * click, tracks the tap and runs the tile's click handling for the hosting activity.
 */
package tv.molotov.android.component.mobile.adapter.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection
import unnamed.AnalyticsTracker
import unnamed.R
import unnamed.tileAccessibilityText
import unnamed.setTextOrGone
import unnamed.getActivity

class TagItemView(context: Context) : FrameLayout(context) {
    private var tvTitle: TextView? = null

    /**
     * The click is tracked before the tile's action runs, so the tap is recorded even if the
     * action leaves the screen.
     */
    private fun onTagClick(tile: Tile, view: View) {
        AnalyticsTracker.trackTagClicked(tile)
        tile.onClick(view.getActivity())
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.tag_item_view, this)

        tvTitle = findViewById(R.id.title)
    }

    fun bind(tile: Tile, section: TileSection) {
        // If the layout has no R.id.title view, tvTitle stays null. Only the click and the
        // description are bound then.
        if (tvTitle != null) {
            tvTitle!!.setTextOrGone(tile.title)
        }

        setOnClickListener { view -> onTagClick(tile, view) }
        // The accessibility text is built from the section's context, so the same tile can read
        // differently in different sections.
        contentDescription = tile.tileAccessibilityText(resources, section.context)
    }

    init {
        initViews(context)
    }
}
