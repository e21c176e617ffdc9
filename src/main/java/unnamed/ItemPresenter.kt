package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/**
 * Creates [ItemViewHolder]s and binds [PresenterItem]s to them.
 * @see Presenter Base class of presenter implementation
 */

class ItemPresenter : BaseRowPresenter() {
	override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
		// Only PresenterItem is supported; the cast assumes the holder came from
		// onCreateViewHolder.
		when (item) {
			is PresenterItem -> {
				(viewHolder as ItemViewHolder).bind(item)
			}

			else -> {
				throw IllegalArgumentException("Item type not supported: $item")
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
		return ItemViewHolder(parent)
	}
}
