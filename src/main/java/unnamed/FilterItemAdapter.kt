/*
 * Feeds a list of FilterItem into a RecyclerView with a single view type. Each holder is created
 * with the adapter's tag and bound to its item together with the shared Retrofit callback, which
 * may be null.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Callback
import tv.molotov.model.container.FilterItem
import tv.molotov.model.container.SectionMapResponse

internal class FilterItemAdapter(
    private val tag: String,
    private val callback: Callback<SectionMapResponse>?
) : RecyclerView.Adapter<FilterItemViewHolder>() {

    private val items = ArrayList<FilterItem>()

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    fun setItems(items: ArrayList<FilterItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        holder.bind(items[position], callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        return FilterItemViewHolder(parent, tag)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
