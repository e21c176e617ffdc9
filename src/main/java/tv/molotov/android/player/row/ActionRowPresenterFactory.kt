/*
 * Every view holder built here shares one lifecycle owner and the caller's pair of functions, so
 * all row views read and write the same last-focused control id.
 */
package tv.molotov.android.player.row

import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.LifecycleOwner

/**
 * Creates PlayerRowView holders for ActionRowPresenter rows
 */
class ActionRowPresenterFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val getLastFocusedControlId: () -> Int,
    private val setLastFocusedControlId: (Int) -> Unit
) : PlayerRowPresenter<ActionRowPresenter, PlayerRowView>() {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return PlayerRowView(parent, lifecycleOwner, getLastFocusedControlId, setLastFocusedControlId)
    }
}
