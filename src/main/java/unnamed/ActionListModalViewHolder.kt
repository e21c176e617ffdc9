/*
 * A list row for an action modal that shows a title, an optional subtitle and an icon picked from
 * a string key. Tapping the row runs the item's action and then the dismiss callback. The click
 * handler sits in the companion object and takes the item and callback as arguments, so each bind
 * passes in the current item rather than the holder storing it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.model.action.ActionListModalItem
import tv.molotov.model.business.build
import tv.molotov.model.handle

class ActionListModalViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(ActivityUtils.inflate(parent, R.layout.action_list_item, false)) {
    
    companion object {
        /**
         * The action is optional, but dismissCallback runs in every case, so the modal closes even
         * for an item with no action.
         */
        private fun onItemClick(item: ActionListModalItem, dismissCallback: () -> Unit, v: View) {
            item.action?.handle()
            dismissCallback()
        }
    }
    
    private val titleView: TextView = itemView.findViewById(ResourceIds.title)!!
    
    private val subtitleView: TextView = itemView.findViewById(ResourceIds.secondaryText)!!
    
    private val iconView: ImageView = itemView.findViewById(ResourceIds.actionIcon)!!
    
    fun bind(item: ActionListModalItem, dismissCallback: () -> Unit) {
        titleView.text = item.title.build()
        subtitleView.apply {
            setSpannedTextOrGone(
                    item.subTitle.build()
            )
        }
        
        // Unknown keys and a null key both fall back to the play icon. For example, "icon_trash"
        // shows ic_delete, while "icon_foo" shows ic_action_play.
        when (item.icon) {
            "icon_card" -> iconView.setImageResource(R.drawable.ic_action_card)
            
            "icon_play" -> iconView.setImageResource(R.drawable.ic_action_play)
            
            "icon_smart_record" -> iconView.setImageResource(R.drawable.ic_action_smart_record)
            
            "icon_record" -> iconView.setImageResource(R.drawable.ic_record)
            
            "icon_trash" -> iconView.setImageResource(R.drawable.ic_delete)
            
            null -> iconView.setImageResource(R.drawable.ic_action_play)
            else -> iconView.setImageResource(R.drawable.ic_action_play)
        }
        
        // The listener is replaced on every bind, so a recycled row acts on the item it was last
        // bound to.
        itemView.setOnClickListener { v -> onItemClick(item, dismissCallback, v) }
    }
}
