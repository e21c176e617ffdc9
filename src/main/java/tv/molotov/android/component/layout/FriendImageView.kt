/*
 * Friend avatar view that inflates its own layout on construction. On bind, it loads the friend's
 * avatar with a circular placeholder. It shows a small icon and its border only when the friend
 * has an icon URL.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import tv.molotov.android.image.ImageLoader
import tv.molotov.model.business.getUrl
import tv.molotov.model.response.WsFriend
import unnamed.R
import unnamed.inflate

class FriendImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var ivProfile: ImageView
    private lateinit var ivSocialIcon: ImageView
    private lateinit var ivSocialIconBorder: ImageView

    init {
        initViews()
    }

    fun bind(friend: WsFriend) {
        val imagesBundle = friend.imageBundle
        // Images come from the friend's bundle under the "avatar" and "icon" keys.
        val image = imagesBundle["avatar"]
        val url = image.getUrl()
        ImageLoader.load(ivProfile, url, ivProfile.resources.getDrawable(R.drawable.ic_placeholder_circle))

        val iconImage = imagesBundle["icon"]
        val iconUrl = iconImage.getUrl()
        // Both branches set visibility explicitly, so rebinding a view to a friend without an icon
        // hides an earlier icon.
        if (iconUrl.isNullOrBlank()) {
            ivSocialIcon.visibility = View.GONE
            ivSocialIconBorder.visibility = View.GONE
        } else {
            ImageLoader.loadUrl(ivSocialIcon, iconUrl)
            ivSocialIcon.visibility = View.VISIBLE
            ivSocialIconBorder.visibility = View.VISIBLE
        }
    }

    /**
     * Runs from init, so the lateinit fields are set before any bind call; the !! throws if the
     * layout lacks one of the ids.
     */
    fun initViews() {
        inflate(R.layout.view_friend_image, true)
        ivProfile = findViewById(R.id.iv_profile)!!
        ivSocialIcon = findViewById(R.id.iv_social_icon)!!
        ivSocialIconBorder = findViewById(R.id.iv_social_icon_border)!!
    }
}
