/*
 * A Leanback presenter that inflates a title tile and fills its title text from a TileWrapperTv
 * item; binding any other item type throws IllegalArgumentException.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

class LargeHeaderPresenter : BaseRowPresenter() {

    override fun onBindViewHolder(vh: Presenter.ViewHolder, item: Any) {
        if(item !is TileWrapperTv)
            throw IllegalArgumentException("Item type not supported: $item")

        // No text is set when the holder's view has no title view.
        vh.view.findViewById<TextView>(ResourceIds.tile_title)?.text = item.tile.title
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // The view comes from R.layout.title_tile, and binding looks up ResourceIds.tile_title
        // inside it.
        val view: View = parent.inflate(R.layout.title_tile)
        return Presenter.ViewHolder(view)
    }
}
