/*
 * Card for a block of recommended friends, built from an inflated layout on construction. bind
 * hides the whole card for a null block and otherwise sets the title. The card is clickable, with
 * its arrow and overlay shown, only when the block has actions. Up to three avatar slots are
 * filled from the block's images, each with a shared circular placeholder.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tv.molotov.android.image.ImageLoader
import tv.molotov.model.business.getUrl
import tv.molotov.model.handle
import tv.molotov.model.response.FriendsBlock
import unnamed.R
import unnamed.inflate

class RecommendedFriends(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var ivFirstProfile: ImageView
    private lateinit var ivSecondProfile: ImageView
    private lateinit var ivSeeMoreProfile: ImageView
    private lateinit var ivNext: ImageView
    private lateinit var viewOverlay: View
    private lateinit var vgSeeMore: View
    private lateinit var tvTitle: TextView
    private lateinit var defaultDrawable: Drawable

    init {
        initViews()
    }

    /**
     * A click runs the block's actions through the imported handle extension.
     */
    private fun handleClick(block: FriendsBlock, view: View) {
        block.actions.handle()
    }

    fun bind(item: FriendsBlock?) {
        // A null block hides the card and returns early, leaving earlier images and click state as
        // they were.
        item ?: run {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        tvTitle.text = item.title
        // Clearing the listener matters on rebinding, so a block without actions does not keep an
        // earlier block's click handler.
        if (item.actions.isNullOrEmpty()) {
            ivNext.visibility = View.GONE
            viewOverlay.visibility = View.GONE
            setOnClickListener(null)
        } else {
            ivNext.visibility = View.VISIBLE
            viewOverlay.visibility = View.VISIBLE
            setOnClickListener { handleClick(item, it) }
        }
        val images = item.images
        // Slots fill from the right. One image goes to the see-more slot; two go to the second and
        // see-more slots. With five images, images 0 to 2 are shown and the rest are ignored.
        when (images.size) {
            1 -> {
                ImageLoader.load(ivSeeMoreProfile, images[0].getUrl(), defaultDrawable)
                ivFirstProfile.visibility = View.GONE
                ivSecondProfile.visibility = View.GONE
                ivSeeMoreProfile.visibility = View.VISIBLE
            }
            2 -> {
                ImageLoader.load(ivSecondProfile, images[0].getUrl(), defaultDrawable)
                ImageLoader.load(ivSeeMoreProfile, images[1].getUrl(), defaultDrawable)
                ivFirstProfile.visibility = View.GONE
                ivSecondProfile.visibility = View.VISIBLE
                ivSeeMoreProfile.visibility = View.VISIBLE
            }
            in 3..Int.MAX_VALUE -> {
                ImageLoader.load(ivFirstProfile, images[0].getUrl(), defaultDrawable)
                ImageLoader.load(ivSecondProfile, images[1].getUrl(), defaultDrawable)
                ImageLoader.load(ivSeeMoreProfile, images[2].getUrl(), defaultDrawable)
                ivFirstProfile.visibility = View.VISIBLE
                ivSecondProfile.visibility = View.VISIBLE
                ivSeeMoreProfile.visibility = View.VISIBLE
            }
            else -> {
                ivFirstProfile.visibility = View.GONE
                ivSecondProfile.visibility = View.GONE
                ivSeeMoreProfile.visibility = View.GONE
            }
        }
    }

    fun initViews() {
        inflate(R.layout.view_recommended_friends, true)
        ivFirstProfile = findViewById(R.id.iv_first)!!
        ivSecondProfile = findViewById(R.id.iv_second)!!
        ivSeeMoreProfile = findViewById(R.id.iv_see_more)!!
        ivNext = findViewById(R.id.iv_next)!!
        viewOverlay = findViewById(R.id.view_overlay)!!
        vgSeeMore = findViewById(R.id.vg_see_more)!!
        tvTitle = findViewById(R.id.tv_title)!!
        // The placeholder is loaded once here and reused for every image load in bind.
        defaultDrawable = resources.getDrawable(R.drawable.ic_placeholder_circle)
    }
}
