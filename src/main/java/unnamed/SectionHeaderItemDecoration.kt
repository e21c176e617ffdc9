package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An [RecyclerView.ItemDecoration] that adds paddings to a section header.
 */
class SectionHeaderItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // If it's the first one, add paddings.
        if (parent.getChildAdapterPosition(view) == 0) {
            // Other positions, including NO_POSITION (-1) for a view not bound to the adapter,
            // keep zero offsets.
            outRect.top = view.context.resources.getDimensionPixelSize(R.dimen.section_header_spacing)
            outRect.bottom = view.context.resources.getDimensionPixelSize(R.dimen.section_header_spacing)
        }
    }

}
