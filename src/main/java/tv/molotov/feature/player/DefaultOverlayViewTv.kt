/*
 * Fills the TV overlay's rows adapter from two requests in a row: catalog sections for the
 * overlay's channel, then the episode's casting section. loadSections adds each transformed
 * section that has items, then starts loadEpisode. An error also starts loadEpisode, so the
 * casting row is still tried. A null success response ends the chain with no rows. Rows are added
 * in the order the responses list them.
 */
package tv.molotov.feature.player

import android.content.Context
import android.util.AttributeSet
import tv.molotov.android.App
import tv.molotov.android.ws.model.ApiError
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getEpisodeId
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.model.transform
import unnamed.AdapterUtils
import unnamed.ApiParams
import unnamed.ApiResponseCallback

class DefaultOverlayViewTv : BaseOverlayViewTv {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun loadSections() {
        val api = App.api
        api.getCatalogSections(ApiParams.catalogParams(overlay?.getChannelId())).enqueue(object : ApiResponseCallback<SectionMapResponse>(context, TAG) {

            override fun onSuccessful(response: SectionMapResponse?) {
                super.onSuccessful(response)
                // A null body returns before loadEpisode, so no casting row is requested.
                if (response == null) return

                response.transform().catalog.forEach { section ->
                    val row = AdapterUtils.createSectionRow(section, trackPage)
                    if (!section.items.isNullOrEmpty()) rowsAdapter?.add(row)
                }

                loadEpisode()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                // The casting request still runs after a catalog failure.
                loadEpisode()
            }
        })
    }

    override fun loadEpisode() {
        val api = App.api

        // Errors here are left to the base callback, and no row is added.
        api.getEpisodeCasting(overlay.getChannelId(), overlay.getEpisodeId()).enqueue(object : ApiResponseCallback<TileSectionResponse>(context, TAG) {
            override fun onSuccessful(response: TileSectionResponse?) {
                super.onSuccessful(response)
                if (response == null) return

                // A response without a section adds nothing.
                response.section?.let { section ->
                    val row = AdapterUtils.createSectionRow(section, trackPage)
                    rowsAdapter?.let {
                        if (!section.items.isNullOrEmpty()) it.add(row)
                    }
                }
            }
        })
    }

    override val overlayLayout: Int
        get() = R.layout.layout_default_player_overlay_tv

    override val playBackControlDockId: Int
        get() = R.id.playback_controls_dock

    companion object {
        /**
         * Passed to each API callback.
         */
        private val TAG = DefaultOverlayViewTv::class.java.simpleName
    }
}
