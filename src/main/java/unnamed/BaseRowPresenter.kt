package unnamed

import androidx.leanback.widget.Presenter

abstract class BaseRowPresenter : Presenter() {

    /**
     * Empty by default, so subclasses override this only when they hold something to release.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Nothing to release by default
    }
}
