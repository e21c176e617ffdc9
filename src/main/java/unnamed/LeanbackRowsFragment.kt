/*
 * Lets the base rows fragment create its view, then replaces the row grid's layout manager with a
 * horizontal linear one, so the rows are laid out side by side.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.app.RowsSupportFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows fragment laying out its rows horizontally.
 */
class LeanbackRowsFragment: RowsSupportFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        // This runs after super has created the grid; if verticalGridView is null, the view is
        // returned unchanged.
        verticalGridView?.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
    }
}
