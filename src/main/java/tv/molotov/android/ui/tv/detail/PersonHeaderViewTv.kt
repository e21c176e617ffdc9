/*
 * Builds the TV header for a person's detail page: it inflates its own layout, finds the favorite
 * button and its label, and fills the title, subtitle, summary and portrait from a detail
 * response. bindDetail relies on the button fields that initViews assigns. While those fields are
 * null, the favorite button is skipped.
 */
package tv.molotov.android.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import tv.molotov.android.component.layout.PersonImageView
import tv.molotov.android.toolbox.FollowActions
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.reponse.DetailResponse
import unnamed.R
import unnamed.ResourceIds
import unnamed.bindPersonImage
import unnamed.doOnFocus
import unnamed.setSpannedTextOrGone
import unnamed.setTextOrGone

internal class PersonHeaderViewTv(context: Context, attrs: AttributeSet?) :
    DetailTemplateHeaderViewTv(context, attrs) {

    override fun createView(context: Context): View {
        return inflate(context, R.layout.view_person_header_tv, this)
    }

    protected var tvBtnMyFavorite: TextView? = null
    protected var btnMyFavorite: ImageButton? = null

    override fun initViews(context: Context): View {
        return super.initViews(context).apply {
            // The label is looked up first so it can be handed to doOnFocus on the button. If the
            // button id is absent, btnMyFavorite stays null and bindDetail skips it.
            tvBtnMyFavorite = findViewById(ResourceIds.TV_BTN_MY_FAVORITE)
            btnMyFavorite = findViewById<ImageButton>(ResourceIds.BTN_MY_FAVORITE)?.apply {
                doOnFocus(context, tvBtnMyFavorite)
            }
        }
    }

    /**
     * layoutParams must already be set. This height lasts only until the next bindDetail, which
     * restores the regular person header height.
     */
    fun applyTileHeight(tile: Tile) {
        layoutParams.apply {
            height = context.resources.getDimensionPixelOffset(R.dimen.person_header_height_tile)
        }
    }

    fun bindDetail(detailResponse: DetailResponse<out BaseContent>) {
        // The height is reset on every bind, so a tile height applied earlier does not carry over.
        layoutParams.height =
            context.resources.getDimensionPixelOffset(R.dimen.person_header_height)
        // The !! throws if the layout has no person image, even when the response has no content.
        val personImageView = findViewById<PersonImageView>(ResourceIds.PERSON_IMAGE)!!
        // With null content, only the height changes and the text views keep their previous
        // values.
        detailResponse.content?.let { content ->
            tvTitle?.let { tvTitle ->
                tvTitle.setTextOrGone(content.title)
            }
            tvSubtitle?.let { tvSubtitle ->
                tvSubtitle.setSpannedTextOrGone(content.getSubtitle())
            }
            tvSummary?.let { tvSummary ->
                tvSummary.setTextOrGone(content.description)
            }
            btnMyFavorite?.visibility = View.VISIBLE
            personImageView.bindPersonImage(content)
            // FollowActions receives both favorite views and the image's follow button. The follow
            // button is hidden only after this call, so whatever the binding does to it is
            // overridden.
            FollowActions.bindFollowViews(content, btnMyFavorite, tvBtnMyFavorite, personImageView.btnFollow)
            personImageView.btnFollow.visibility = View.GONE // not follow button on tv
        }
    }
}
