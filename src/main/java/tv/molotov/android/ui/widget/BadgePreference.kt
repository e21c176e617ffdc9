/*
 * Preference with a badge row layout. Its setters only store the title text and badge type, and
 * onBindViewHolder applies them to freshly looked-up views each time the row is bound.
 */
package tv.molotov.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import tv.molotov.model.business.UserBadgeType
import unnamed.R
import unnamed.ResourceIds

class BadgePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.preferenceScreenStyle) : Preference(context, attrs, defStyleAttr) {
    /**
     * This must be set through setTitleText before the first bind, or reading it in
     * onBindViewHolder throws.
     */
    private lateinit var titleValue: String
    /**
     * Defaults to UNKNOWN, so the badge stays hidden until a type is set.
     */
    private var badgeType: UserBadgeType = UserBadgeType.UNKNOWN

    lateinit var title: TextView
    lateinit var badge: Badge

    init {
        layoutResource = R.layout.preference_badge
    }

    /**
     * The new type reaches the view only at the next bind.
     */
    fun setUserType(userType: UserBadgeType) {
        badgeType = userType
    }

    fun setTitleText(text: String) {
        titleValue = text
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Both view fields are replaced on every bind, and before the first bind they are
        // uninitialized.
        title = holder.findViewById(ResourceIds.preference_badge_title) as TextView
        badge = holder.findViewById(ResourceIds.preference_badge_badge) as Badge

        title.text = titleValue
        badge.setUserType(badgeType)

        // The row's view is marked not clickable again on every bind.
        holder.itemView.isClickable = false
    }
}
