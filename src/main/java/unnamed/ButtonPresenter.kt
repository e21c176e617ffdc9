/*
 * Shows each detail-page button as a plain Button: binding sets the Item's label and click
 * callback, and unbinding clears the listener so a recycled button runs no stale callback.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.leanback.widget.Presenter

/**
 * A button on a TV detail page: its label; a click runs its callback.
 */
class ButtonPresenter : Presenter() {

    class Item(val label: CharSequence?, val onClick: (View) -> Unit)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = Presenter.ViewHolder(Button(parent.context))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val button = viewHolder.view as Button
        /**
         * Throws ClassCastException if the row passes anything other than an Item.
         */
        val buttonItem = item as Item
        button.text = buttonItem.label
        button.setOnClickListener(buttonItem.onClick)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
