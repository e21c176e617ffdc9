/*
 * Feeds a fixed list of ActionListModalItem into a RecyclerView: each row gets a new
 * ActionListModalViewHolder, and binding hands the holder the item at that position together with
 * the one shared dismiss callback.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.action.ActionListModalItem

class ActionListModalAdapter(
    private val items: ArrayList<ActionListModalItem>,
    private val dismissCallback: () -> Unit,
) : RecyclerView.Adapter<ActionListModalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionListModalViewHolder {
        return ActionListModalViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ActionListModalViewHolder, position: Int) {
        holder.bind(items[position], dismissCallback)
    }

    override fun getItemCount() = items.size
}
