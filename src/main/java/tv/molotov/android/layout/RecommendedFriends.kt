/*
 * Shows a block of recommended friends: a title, up to three round profile images and an optional
 * tap target, or nothing at all when there is no block. Every constructor calls initViews, so the
 * layout is inflated and all view fields are set before bind can be called. bind may be called
 * again on the same view, so it sets every visibility and the click listener each time instead of
 * relying on earlier state. Profile slots are filled from the right, so the see-more slot always
 * holds the last image shown.
 */
package tv.molotov.android.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.business.getUrl
import tv.molotov.model.response.FriendsBlock

class RecommendedFriends : FrameLayout {

    private lateinit var titleView: TextView
    private lateinit var firstProfile: ImageView
    private lateinit var secondProfile: ImageView
    private lateinit var seeMoreProfile: ImageView
    private lateinit var nextButton: ImageView
    private lateinit var seeMoreContainer: View
    private lateinit var overlayView: View
    private lateinit var defaultDrawable: Drawable

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun initViews() {
        // The layout must be inflated into this view before the findViewById lookups below, which
        // would otherwise find nothing.
        ViewUtils.inflate(this, R.layout.layout_program_friend, true)
        firstProfile = findViewById(R.id.iv_first)
        secondProfile = findViewById(R.id.iv_second)
        seeMoreProfile = findViewById(R.id.iv_see_more)
        nextButton = findViewById(R.id.iv_next)
        overlayView = findViewById(R.id.view_overlay)
        seeMoreContainer = findViewById(R.id.vg_see_more)
        titleView = findViewById(R.id.tv_title)
        // One placeholder is shared by every ImageLoader.load call in bind.
        defaultDrawable = resources.getDrawable(R.drawable.ic_placeholder_circle)
    }

    fun bind(block: FriendsBlock?) {
        block?.let {
            visibility = View.VISIBLE
            titleView.text = it.title
            // With no actions the arrow and overlay are hidden and the listener is cleared, so a
            // reused view does not keep the previous block's click behaviour.
            if (it.actions.isNullOrEmpty()) {
                nextButton.visibility = View.GONE
                overlayView.visibility = View.GONE
                setOnClickListener(null)
            } else {
                nextButton.visibility = View.VISIBLE
                overlayView.visibility = View.VISIBLE
                setOnClickListener(FriendClickListener(it))
            }
            val imagesCount = it.images.count()
            // Slots fill right to left: 1 image uses only seeMoreProfile, 2 use secondProfile and
            // seeMoreProfile, and 3 or more use all three. With 5 images, only images[0] to
            // images[2] are shown.
            when (imagesCount) {
                1 -> {
                    ImageLoader.load(seeMoreProfile, it.images[0].getUrl(), defaultDrawable)
                    firstProfile.visibility = View.GONE
                    secondProfile.visibility = View.GONE
                    seeMoreProfile.visibility = View.VISIBLE
                }
                2 -> {
                    ImageLoader.load(secondProfile, it.images[0].getUrl(), defaultDrawable)
                    ImageLoader.load(seeMoreProfile, it.images[1].getUrl(), defaultDrawable)
                    firstProfile.visibility = View.GONE
                    secondProfile.visibility = View.VISIBLE
                    seeMoreProfile.visibility = View.VISIBLE
                }
                else -> {
                    // A count is never negative, so this branch sees either more than two images
                    // or none; with none, all three slots are hidden.
                    if (imagesCount > 2) {
                        ImageLoader.load(firstProfile, it.images[0].getUrl(), defaultDrawable)
                        ImageLoader.load(secondProfile, it.images[1].getUrl(), defaultDrawable)
                        ImageLoader.load(seeMoreProfile, it.images[2].getUrl(), defaultDrawable)
                        firstProfile.visibility = View.VISIBLE
                        secondProfile.visibility = View.VISIBLE
                        seeMoreProfile.visibility = View.VISIBLE
                    } else {
                        firstProfile.visibility = View.GONE
                        secondProfile.visibility = View.GONE
                        seeMoreProfile.visibility = View.GONE
                    }
                }
            }

        } ?: run {
            // A null block hides the whole view; a later non-null bind makes it visible again.
            visibility = View.GONE
        }
    }

}
