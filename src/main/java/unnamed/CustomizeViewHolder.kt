/*
 * Shows one editable user choice: its title, a drag handle that starts an ItemTouchHelper drag,
 * and a delete button that removes the choice from the ExpandableAdapter. bind sets all listeners
 * again for each item, so a recycled holder acts on its latest item.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.container.UserChoice

internal class CustomizeViewHolder(
    parent: ViewGroup,
    private val itemTouchHelper: ItemTouchHelper?
) : RecyclerView.ViewHolder(
    parent.inflate(R.layout.customize_item)
) {
    private val titleView = itemView.findViewById<TextView>(ResourceIds.title)!!
    private val deleteButton: ImageView
    private val dragHandle: ImageView

    /**
     * Start a drag and drop event
     */
    private fun onDragTouch(view: View, event: MotionEvent): Boolean {
        itemTouchHelper?.startDrag(this@CustomizeViewHolder)
        // Returning false leaves the touch unconsumed. startDrag is called for every touch event
        // and does nothing when itemTouchHelper is null.
        return false
    }

    private fun onDeleteClicked(
        customizeAdapter: ExpandableAdapter,
        item: UserChoice,
        view: View
    ) {
        // Detaching the listener first stops a second tap from removing the same item again; the
        // next bind reattaches it.
        deleteButton.setOnClickListener(null)
        customizeAdapter.remove(item)
    }

    fun bind(customizeAdapter: ExpandableAdapter, item: UserChoice) {
        titleView.text = item.title?.format
        dragHandle.setOnTouchListener { view: View, event: MotionEvent ->
            onDragTouch(
                view,
                event
            )
        }
        // A null isDeletable hides the button, the same as false.
        deleteButton.visibility = if (item.isDeletable == true) View.VISIBLE else View.GONE
        deleteButton.setOnClickListener { view: View ->
            onDeleteClicked(
                customizeAdapter,
                item,
                view
            )
        }
    }

    init {
        deleteButton = itemView.findViewById(ResourceIds.deleteButton)!!
        dragHandle = itemView.findViewById(ResourceIds.dragHandle)!!
    }
}
