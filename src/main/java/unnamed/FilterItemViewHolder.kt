package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Callback
import tv.molotov.model.business.build
import tv.molotov.model.container.FilterItem
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.network.api.ApiCalls

/**
 * One filter of a filterable catalog: its title, selected when the page shows it; a click loads
 * the catalog at the filter's action url and hands the answer to the page's callback.
 */
internal class FilterItemViewHolder(parent: ViewGroup, private val tag: String) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
) {
    fun bind(item: FilterItem, callback: Callback<SectionMapResponse>?) {
        (itemView as TextView).text = item.title.build()
        itemView.isSelected = item.styles?.contains(FilterItem.STYLE_SELECTED) == true
        itemView.setOnClickListener {
            if (callback != null) {
                ApiCalls.getCatalogSections2(item.action?.url).enqueue(callback)
            }
        }
    }
}
