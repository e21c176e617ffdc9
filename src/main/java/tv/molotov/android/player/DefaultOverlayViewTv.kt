/*
 * Builds the default TV overlay on BaseTvOverlayView. It supplies its own layout and playback
 * control dock. It can request episode casting for the current channel and episode. It rebuilds
 * the catalog rows below the first two from the channel's sections.
 */
package tv.molotov.android.player

import android.content.Context
import android.util.AttributeSet
import tv.molotov.android.App
import tv.molotov.app.R
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getEpisodeId
import unnamed.ChannelHolder

class DefaultOverlayViewTv : BaseTvOverlayView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getOverlayLayout(): Int {
        return R.layout.layout_default_player_overlay_tv
    }

    override fun getPlayBackControlDockId(): Int {
        return R.id.playback_controls_dock
    }

    protected fun castEpisode() {
        // If either id is missing, no request is made.
        val channelId = overlay.getChannelId() ?: return
        val episodeId = overlay.getEpisodeId() ?: return

        App.wsApi.getEpisodeCasting(channelId, episodeId)
                .enqueue(EpisodeCastingCallback(this, context, TAG))
    }

    override fun loadRows() {
        val adapter = rowsAdapter ?: return
        // Keep only the top 2 rows and refresh the rest
        adapter.removeItems(2, adapter.size() - 2)

        // The channel id may be null here, since overlay is read with ?.; ChannelHolder resolves
        // it before the request.
        App.wsApi.getCatalogSections(ChannelHolder.instance.resolve(overlay?.getChannelId()))
                .enqueue(CatalogSectionsCallback(this, adapter, context, TAG))
    }

    companion object {
        private val TAG = DefaultOverlayViewTv::class.java.simpleName
    }
}
