/*
 * Binds an ActionItem into a list row with a title, an optional subtitle, an icon, a user badge
 * and a title colour. The four views are looked up once when the holder is built, and the title's
 * starting colours are kept. Each bind call sets or resets these views for its item, so a recycled
 * row can be bound again. Row clicks call the item's own onClick callback.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.widget.Badge
import tv.molotov.model.business.build

class ProfileItemViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_profile)) {
    private val icon: ImageView = itemView.findViewById<ImageView>(ResourceIds.icon)!!
    private val badge: Badge = itemView.findViewById<Badge>(ResourceIds.badge)!!
    private val titleView: TextView = itemView.findViewById<TextView>(ResourceIds.title)!!
    private val subtitleView: TextView = itemView.findViewById<TextView>(ResourceIds.subtitle)!!
    /**
     * Saved before any bind so a recycled row can go back to its original title colours.
     */
    private val defaultTitleColors = titleView.textColors

    private fun handleClick(actionItem: ActionItem, view: View?) {
        actionItem.onClick?.invoke(actionItem)
    }

    fun bind(profileItem: ActionItem) {
        titleView.setText(profileItem.title)
        // With neither subtitle source the view is hidden; when both are set, the formatter's text
        // is applied second and wins.
        if (profileItem.subtitle == null && profileItem.subtitleFormatter == null) {
            subtitleView.visibility = View.GONE
        }
        profileItem.subtitle?.let {
            subtitleView.setTextOrGone(it)
        }
        profileItem.subtitleFormatter?.let {
            subtitleView.setSpannedTextOrGone(it.build())
        }

        if (profileItem.onClick == null) {
            icon.visibility = View.GONE
            // Clearing the listener stops a recycled row from firing the previous item's callback.
            itemView.setOnClickListener(null)
        } else {
            icon.visibility = View.VISIBLE
            itemView.setOnClickListener {
                handleClick(profileItem, it)
            }
        }

        profileItem.userBadgeType?.let {
            badge.setUserType(it)
        }

        // Reset first so an earlier item's colour doesn't carry over to an item without
        // titleColor.
        titleView.setTextColor(defaultTitleColors)
        profileItem.titleColor?.let {
            // A zero colour is skipped, leaving the default title colour.
            if (it != 0) {
                titleView.setTextColor(it)
            }
        }
    }
}
