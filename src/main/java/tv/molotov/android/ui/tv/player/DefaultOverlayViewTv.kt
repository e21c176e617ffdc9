/*
 * Builds the TV player overlay on top of BaseOverlayView, supplying the layout and
 * playback-control dock ids it inflates. loadSections keeps the leading rows of the shared rows
 * adapter and appends catalog sections fetched for the overlay's channel, with the results
 * delivered through SectionsCallback. loadEpisodeCasting requests casting for the current episode
 * and hands the response to CastingCallback.
 */
package tv.molotov.android.ui.tv.player

import android.content.Context
import android.util.AttributeSet
import tv.molotov.android.App
import tv.molotov.app.R
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getEpisodeId
import unnamed.CatalogParams

class DefaultOverlayViewTv : BaseOverlayView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    override val playBackControlDockId: Int
        get() = R.id.playback_controls_dock

    override val overlayLayout: Int
        get() = R.layout.layout_default_player_overlay_tv

    override fun loadSections() {
        // Nothing is cleared or requested when rowsAdapter is null. With five rows, removeItems(2,
        // 3) drops indices 2 to 4 before the new sections arrive.
        rowsAdapter?.run {
            // Keep the first two rows, reload the catalog sections after them
            removeItems(2, size() - 2)
            App.getApi().getCatalogSections(CatalogParams.forChannel(overlay?.getChannelId()))
                .enqueue(SectionsCallback(this@DefaultOverlayViewTv, this, context, TAG))
        }
    }

    protected fun loadEpisodeCasting() {
        // Both ids are required, so a missing channel or episode id returns before any casting
        // request is sent.
        val channelId = overlay.getChannelId() ?: return
        val episodeId = overlay.getEpisodeId() ?: return

        App.getApi().getEpisodeCasting(channelId, episodeId).enqueue(CastingCallback(this, context, TAG))
    }

    companion object {
        private val TAG = DefaultOverlayViewTv::class.java.simpleName
    }
}
