/*
 * Shows exactly one of four detail header views in a TV row, picked from the type of a tile or of
 * a detail response. Both bind methods first hide every header, so a recycled holder never keeps a
 * header shown for earlier data, then reveal and bind the matching one.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.leanback.widget.RowPresenter

import tv.molotov.android.ui.tv.detail.OfferHeaderViewTv
import tv.molotov.android.ui.tv.detail.PersonHeaderViewTv
import tv.molotov.android.ui.tv.detail.ProgramHeaderViewTv
import tv.molotov.android.ui.tv.detail.SeasonHeaderViewTv
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.business.isEpisode
import tv.molotov.model.business.isPerson
import tv.molotov.model.business.isProgram
import tv.molotov.model.business.isSeason
import tv.molotov.model.reponse.DetailResponse

@StabilityInferred(parameters = 0)
class DetailHeaderViewHolder(parent: ViewGroup) :
    RowPresenter.ViewHolder(parent.inflate(R.layout.item_tv_detail_header)) {

    /**
     * The four headers are looked up once from the inflated layout; the !! throws at construction
     * if the layout lacks any of these ids.
     */
    private val offerHeader: OfferHeaderViewTv = view.findViewById(ResourceIds.offerHeader)!!
    private val programHeader: ProgramHeaderViewTv = view.findViewById(ResourceIds.programHeader)!!
    private val seasonHeader: SeasonHeaderViewTv = view.findViewById(ResourceIds.seasonHeader)!!
    private val personHeader: PersonHeaderViewTv = view.findViewById(ResourceIds.personHeader)!!

    fun bindTile(tile: Tile) {
        personHeader.visibility = View.GONE
        programHeader.visibility = View.GONE
        seasonHeader.visibility = View.GONE
        offerHeader.visibility = View.GONE
        // Branches are tried in order, and episodes share the program header. A tile matching no
        // branch leaves all headers hidden, and the offer header is never shown for a tile.
        when {
            tile.isPerson() -> {
                personHeader.visibility = View.VISIBLE
                // The person header takes only its height from the tile, not a full bind.
                personHeader.applyTileHeight(tile)
            }
            tile.isProgram() || tile.isEpisode() -> {
                programHeader.visibility = View.VISIBLE
                programHeader.bindTile(tile)
            }
            tile.isSeason() -> {
                seasonHeader.visibility = View.VISIBLE
                seasonHeader.bindTile(tile)
            }
        }
    }

    fun bindDetail(detailResponse: DetailResponse<out BaseContent>) {
        personHeader.visibility = View.GONE
        programHeader.visibility = View.GONE
        seasonHeader.visibility = View.GONE
        offerHeader.visibility = View.GONE
        when {
            // A footer with at least one button wins over the content type, so such a response
            // always shows the offer header; a null footer or button list counts as empty here.
            detailResponse.footer?.buttons?.isNotEmpty() == true -> {
                offerHeader.visibility = View.VISIBLE
                offerHeader.bindResponse(detailResponse)
            }
            detailResponse.content.isPerson() -> {
                personHeader.visibility = View.VISIBLE
                personHeader.bindDetail(detailResponse)
            }
            detailResponse.content.isProgram() -> {
                programHeader.visibility = View.VISIBLE
                programHeader.bindResponse(detailResponse)
            }
            detailResponse.content.isSeason() -> {
                seasonHeader.visibility = View.VISIBLE
                seasonHeader.bindResponse(detailResponse)
            }
        }
    }

    companion object {
        private val TAG = DetailHeaderViewHolder::class.java.simpleName
    }
}
