/*
 * Builds the TV player overlay's extra rows: a live row of posters and a casting row of people.
 * Each row starts as an empty TileSection with blank title and empty text. The live row is left
 * out for channel id "149". Each onStateChanged call re-checks the rows: it removes the live row
 * for that channel, and otherwise restores the live row and casting row if they are missing from
 * the adapter.
 */
package tv.molotov.playerfeature

import android.content.Context
import android.util.AttributeSet
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.getChannelId
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection
import unnamed.RowFactory

class DefaultOverlayViewTv : BaseOverlayViewTv {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    companion object

    override fun getOverlayLayout(): Int {
        return R.layout.layout_default_player_overlay_tv
    }

    override fun getPlayBackControlDockId(): Int {
        return R.id.playback_controls_dock
    }

    override fun createLiveRow() {
        val section = TileSection().apply {
            titleFormatter = HtmlFormatter("")
            items = ArrayList<Any>()
            context = SectionContext()
            context.emptyText = ""
            context.displayType = "poster"
        }
        // The row is always created, even when it is not added, so onStateChanged can insert it
        // later.
        liveRow = RowFactory.create(section)

        // Channel id "149" skips the adapter add. Nothing is added if rowsAdapter is null.
        if ("149" != getChannelId(overlay as VideoContent)) {
            rowsAdapter?.add(liveRow)
        }
    }

    override fun createCastingRow() {
        val section = TileSection().apply {
            titleFormatter = HtmlFormatter("")
            items = ArrayList<Any>()
            context = SectionContext()
            context.emptyText = ""
            context.displayType = "person"
        }
        castingRow = RowFactory.create(section)
        rowsAdapter?.add(castingRow)
    }


    override fun onStateChanged(visible: Boolean) {
        super.onStateChanged(visible)

        if ("149" == Videos.getChannelId(overlay as VideoContent)) {
            // liveRow must already exist, so createLiveRow has to run before state changes.
            // Otherwise this throws IllegalArgumentException.
            requireNotNull(liveRow) { "Cannot remove a null element" }
            rowsAdapter?.remove(liveRow)
        } else {
            // The live row is restored only when it is absent, so repeated calls never add
            // duplicates. It goes back at index 2, not at the end.
            if (rowsAdapter != null && rowsAdapter?.indexOf(liveRow) == -1) {
                requireNotNull(liveRow) { "Cannot add a null element" }
                rowsAdapter?.add(2, liveRow)
            }
        }

        // A missing casting row is appended at the end. As with the live row, a null castingRow
        // throws.
        if (rowsAdapter != null && rowsAdapter?.indexOf(castingRow) == -1) {
            requireNotNull(castingRow) { "Cannot add a null element" }
            rowsAdapter?.add(castingRow)
        }
    }
}
