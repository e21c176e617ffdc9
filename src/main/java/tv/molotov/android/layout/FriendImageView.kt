/*
 * Shows a friend's avatar with an optional small icon overlay. Each constructor inflates the
 * layout and binds the profile image, the icon and the icon's border. setFriend loads the avatar
 * entry of the friend's image bundle with a circle placeholder, then shows the icon and its border
 * together only when the icon entry gives a non-blank url.
 */
package tv.molotov.android.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.business.getUrl
import tv.molotov.model.response.WsFriend

class FriendImageView: FrameLayout {

    private lateinit var ivProfile: ImageView
    private lateinit var ivSocialIcon: ImageView
    private lateinit var ivSocialIconBorder: ImageView

    constructor(context: Context) : super(context){
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?,defStyle: Int) : super(context, attrs,defStyle){
        initViews()
    }

    fun initViews(){
        ViewUtils.inflate(this, R.layout.layout_friend_image_view, true)

        ivProfile = findViewById(R.id.iv_profile)
        ivSocialIcon = findViewById(R.id.iv_social_icon)
        ivSocialIconBorder = findViewById(R.id.iv_social_icon_border)
    }

    fun setFriend(friend: WsFriend){
        val imageBundle = friend.imageBundle
        val image = imageBundle["avatar"]
        ImageLoader.load(ivProfile, getUrl(image), ivProfile.resources.getDrawable(R.drawable.ic_placeholder_circle))

        // Show the social icon only when it has a url.
        val imageSocial = imageBundle["icon"]
        val urlSocial = getUrl(imageSocial)
        // Null and blank urls both hide the icon and its border, so an icon from an earlier
        // setFriend call does not stay visible.
        if(urlSocial.isNullOrBlank()){
            ivSocialIcon.visibility = View.GONE
            ivSocialIconBorder.visibility = View.GONE
        }else{
            ImageLoader.loadUrl(ivSocialIcon, urlSocial)
            ivSocialIcon.visibility = View.VISIBLE
            ivSocialIconBorder.visibility = View.VISIBLE
        }
    }
}
