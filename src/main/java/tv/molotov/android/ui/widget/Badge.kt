/*
 * Image view that shows a user's tier as a background drawable. VIP, premium and free each get
 * their own drawable, and unknown hides the view. The view starts visible, and each drawable
 * getter loads a fresh drawable from resources on every access.
 */
package tv.molotov.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import tv.molotov.model.business.UserBadgeType
import unnamed.R

class Badge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        visibility = View.VISIBLE
    }

    private val premiumBackgroundDrawable
        get() = ContextCompat.getDrawable(context, R.drawable.badge_premium)

    private fun setPremiumBackground() {
        background = premiumBackgroundDrawable
    }

    private val vipBackgroundDrawable
        get() = ContextCompat.getDrawable(context, R.drawable.badge_vip)

    private fun setVipBackground() {
        background = vipBackgroundDrawable
    }

    private val freeBackgroundDrawable
        get() = ContextCompat.getDrawable(context, R.drawable.badge_free)

    private fun setFreeBackground() {
        background = freeBackgroundDrawable
    }

    /**
     * Visibility is reset first, so a badge hidden by an earlier UNKNOWN shows again for a known
     * type.
     */
    fun setUserType(userType: UserBadgeType) {
        visibility = View.VISIBLE
        when (userType) {
            UserBadgeType.VIP -> setVipBackground()
            UserBadgeType.PREMIUM -> setPremiumBackground()
            UserBadgeType.FREE -> setFreeBackground()
            // Only UNKNOWN hides the badge. The other types set the
            // background and keep the badge visible.
            UserBadgeType.UNKNOWN -> visibility = View.GONE
        }
    }
}
