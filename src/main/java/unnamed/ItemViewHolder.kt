package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter

/** Shows a [PresenterItem]: its icon above its title. */
class ItemViewHolder(parent: ViewGroup) : Presenter.ViewHolder(parent.inflate(R.layout.item_presenter_icon)) {
    private val iconView: ImageView = view.findViewById<ImageView>(R.id.item_icon)!!
    private val titleView: TextView = view.findViewById<TextView>(R.id.item_title)!!

    fun bind(item: PresenterItem) {
        iconView.setImageResource(item.iconRes)
        titleView.text = item.title
    }
}
