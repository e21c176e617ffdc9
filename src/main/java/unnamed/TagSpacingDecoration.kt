package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TagSpacingDecoration(private val spaceDimenId: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val resources = parent.context.resources
        // Read from the dimension resource on each call, in pixels for the current density.
        val spaceSize = resources.getDimensionPixelSize(spaceDimenId)

        val position = parent.getChildAdapterPosition(view)
        // The item whose adapter position equals the item count minus one gets no right
        // gap. All items get top and bottom spacing.
        if (position != state.itemCount - 1) {
            outRect.right = spaceSize
        }
        outRect.top = spaceSize
        outRect.bottom = spaceSize
    }
}
