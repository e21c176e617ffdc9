/*
 * Hosts two header variants, a video header and a person header, inflated together from one
 * layout, and routes each bind call to one of them. Tiles are routed by a template string and full
 * detail headers by their runtime type. Any other template or header type leaves both children
 * untouched.
 */
package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import tv.molotov.android.ui.tv.person.RecordOp
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.model.reponse.PersonHeader
import tv.molotov.model.reponse.VideoHeader
import unnamed.R

class DetailHeaderView(context: Context, attributes: AttributeSet?) : LinearLayout(context, attributes) {

    private var videoHeader: VideoHeaderView? = null
    private var personHeader: PersonHeaderView? = null

    init {
        inflateViews(context)
    }

    /**
     * Both children are reached through safe calls, so if the layout lacks either id the matching
     * bind is silently skipped.
     */
    fun bindTile(tile: Tile, template: String) {
        when (template) {
            "program_detail", "season_detail" -> videoHeader?.show(tile)
            "person_detail" -> personHeader?.show(tile)
        }
    }

    fun bindDetailHeader(
        detailHeader: DetailHeader<out BaseContent>,
        onRecordSuccess: (op: RecordOp) -> Unit,
        onRecordError: (message: String?) -> Unit,
        action: Int
    ) {

        when (detailHeader) {
            is VideoHeader -> {
                videoHeader?.bindDetailHeader(detailHeader, onRecordSuccess, onRecordError, action)
            }
            is PersonHeader -> {
                personHeader?.bindHeader(detailHeader, onRecordSuccess, onRecordError, action)
            }
        }

    }

    fun inflateViews(context: Context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the lookups below search that subtree.
        val rootView = inflate(context, R.layout.view_detail_header, this)
        videoHeader = rootView.findViewById(R.id.video)
        personHeader = rootView.findViewById(R.id.person)
    }

    /**
     * The cast requires that the view already has LinearLayout.LayoutParams, and it throws
     * otherwise. The float is truncated, so 12.7 becomes a 12 px top margin. Reassigning
     * layoutParams makes the new margin take effect.
     */
    fun setMarginTop(marginTopLength: Float) {
        val params = layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, marginTopLength.toInt(), 0, 0)
        layoutParams = params
    }
}
