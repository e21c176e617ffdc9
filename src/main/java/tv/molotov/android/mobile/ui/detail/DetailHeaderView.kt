/*
 * Inflates one layout that holds both a video header and a person header, then hands each bind
 * call to the child that matches the data. Header objects are routed by runtime type and tiles by
 * a template string, and anything unmatched is ignored. Every constructor calls initViews, so both
 * child references are set before any bind.
 */
package tv.molotov.android.mobile.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import tv.molotov.app.R
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.model.reponse.PersonHeader
import tv.molotov.model.reponse.VideoHeader

/**
 * Handles the different case of the detail header
 */
class DetailHeaderView : LinearLayout {

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Stays null if the layout has no view with that id, and the safe calls below then skip
     * binding.
     */
    private var videoHeaderView: VideoHeaderView? = null
    private var personHeaderView: PersonHeaderView? = null

    fun initViews(context: Context) {
        val view = View.inflate(context, R.layout.layout_detail_header_view, this)

        videoHeaderView = view.findViewById(R.id.program_header)
        personHeaderView = view.findViewById(R.id.person_header)
    }

    /**
     * A header that is neither VideoHeader nor PersonHeader falls through, and nothing is bound.
     */
    fun bindDetailHeader(detailHeader: DetailHeader<out BaseContent>) {
        if (detailHeader is VideoHeader) {
            videoHeaderView?.showHeader(detailHeader)
        } else if (detailHeader is PersonHeader) {
            personHeaderView?.bindDetailHeader(detailHeader)
        }
    }

    /**
     * Example: "season_detail" sends the tile to the video header, "person_detail" to the person
     * header, and an unknown value binds nothing.
     */
    fun bindTile(tile: Tile, template: String) {
        when(template) {
            "season_detail", "program_detail" -> videoHeaderView?.showTile(tile)
            "person_detail" -> personHeaderView?.bindTile(tile)
        }
    }
}
