/*
 * Binds a person header's title, subtitle, description, profile image and follow toggle on top of
 * BaseHeaderView, which provides the text views and calls inflateLayout. Both bindTile and
 * bindDetailHeader run their super version first and then the shared bindContent, so a Tile and a
 * PersonHeader's content are displayed the same way. bindViews extends the base lookup with the
 * image and follow button.
 */
package tv.molotov.android.mobile.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ToggleButton
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.layout.PersonImageView
import tv.molotov.android.toolbox.FollowButtonHelper
import tv.molotov.android.utils.ActionDescriptions
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.reponse.PersonHeader

class PersonHeaderView : BaseHeaderView<PersonHeader> {


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflates into this view, so the findViewById calls in this class search this layout.
     */
    override fun inflateLayout(context: Context): View = View.inflate(context, R.layout.layout_person_header, this)

    private lateinit var personImage: PersonImageView
    private lateinit var followButton: ToggleButton

    override fun bindTile(tile: Tile) {
        super.bindTile(tile)
        bindContent(tile)
    }

    override fun bindViews(context: Context): View {
        val view = super.bindViews(context)

        personImage = findViewById(R.id.piv_profile)
        followButton = findViewById(R.id.btn_follow)

        return view
    }

    override fun bindDetailHeader(header: PersonHeader) {
        super.bindDetailHeader(header)

        bindContent(header.content)
    }

    /**
     * Text, image and follow state all come from the BaseContent alone, which is why a tile and a
     * header give the same result.
     */
    private fun bindContent(content: BaseContent) {
        tvTitle.text = content.title
        ViewUtils.bindText(tvSubtitle, content.subtitle)
        ViewUtils.bindText(tvSynopsis, content.description)

        // Image
        val profile: PersonImageView = findViewById(R.id.piv_profile)
        ImageLoader.loadPersonImage(profile, content)

        // Follow button
        val followButton: ToggleButton = findViewById(R.id.btn_follow)
        // Both labels are set before FollowButtonHelper.bind, so the toggle has the follow and
        // unfollow descriptions ready for either state.
        followButton.textOff = ActionDescriptions.getDescription(ActionRef.FOLLOW)
        followButton.textOn = ActionDescriptions.getDescription(ActionRef.UNFOLLOW)
        FollowButtonHelper.bind(content, followButton, profile.btnFollow)
    }
}
