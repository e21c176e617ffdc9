/*
 * RecyclerView adapter over a mutable list of ActionItem rows, where each item's type field picks
 * its view holder: 0 for a profile row and 1 for a header. Rows are appended through addItem and
 * addEmptyItem, and neither notifies the adapter of the insertion. removeItem reports its single
 * removal itself.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.UserBadgeType

class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<ActionItem>()

    companion object

    /**
     * Adds a header item (view type 1).
     */
    fun addEmptyItem() {
        items.add(ActionItem(1))
    }

    fun addItem(
            key: String,
            title: String? = null,
            subtitle: String? = null,
            subtitleFormatter: HtmlFormatter? = null,
            titleColor: Int? = 0,
            userBadgeType: UserBadgeType = UserBadgeType.UNKNOWN,
            onClick: ((ActionItem) -> Unit)? = null,
    ) {
        items.add(
                ActionItem(
                        key = key,
                        title = title,
                        titleColor = titleColor,
                        subtitle = subtitle,
                        subtitleFormatter = subtitleFormatter,
                        onClick = onClick,
                        // view type 0: profile item row
                        type = 0,
                        userBadgeType = userBadgeType
                )
        )
    }

    /**
     * indexOf relies on ActionItem equality. If the item is absent, the index is -1 and removeAt
     * throws before any notification.
     */
    fun removeItem(profileItem: ActionItem) {
        val index = items.indexOf(profileItem)
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Only type 0 rows are bound with their item, and header holders receive no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                (holder as ProfileItemViewHolder).bind(items[position])
            }
        }

    }

    /**
     * Any type other than 0 or 1 throws, so every item must carry one of those two types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType){
            0 -> ProfileItemViewHolder(parent)
            1 -> ProfileHeaderViewHolder(parent)
            else -> throw RuntimeException("ViewType $viewType not recognized")
        }
    }
}
