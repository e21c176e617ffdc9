/*
 * Leanback presenter whose only own behaviour is creating a CardViewHolder for each item.
 */
package unnamed

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

open class CardPresenter : BasePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = CardViewHolder(parent)
}
