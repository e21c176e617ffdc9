/*
 * Leanback presenter that inflates a text row and fills it from String items only.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter

class TextItemPresenter : BaseRowPresenter() {

    override fun onBindViewHolder(vh: Presenter.ViewHolder, item: Any) {

        // Any type other than String throws; if the view has no android.R.id.empty child, the text
        // is skipped.
        when (item) {
            is String -> vh.view.findViewById<TextView>(android.R.id.empty)?.text = item
            else -> throw IllegalArgumentException("Item type not supported: $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = parent.inflate(R.layout.row_text_item)
        return Presenter.ViewHolder(view)
    }
}
