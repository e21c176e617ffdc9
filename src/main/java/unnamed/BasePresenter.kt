package unnamed

import androidx.leanback.widget.Presenter

/**
 * A row presenter whose holders show their layout as it is: binding sets nothing (CardPresenter's
 * cards).
 */
abstract class BasePresenter : BaseRowPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Nothing to bind: the holder's layout is the whole card
    }
}
