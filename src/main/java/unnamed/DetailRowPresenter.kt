/*
 * Leanback row presenter that builds a DetailHeaderViewHolder for each row and fills it from a
 * DetailRow. Binding prefers the row's detail response and falls back to its tile.
 */
package unnamed

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.reponse.DetailResponse

class DetailRowPresenter : RowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return DetailHeaderViewHolder(parent)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // A parent that is non-null but not a LinearLayout makes this cast throw
        // ClassCastException.
        val linearLayout = holder?.view?.parent as LinearLayout?
        linearLayout?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (holder is DetailHeaderViewHolder) {
            if (item is DetailRow) {
                @Suppress("UNCHECKED_CAST")
                val detailResponse = item.response as DetailResponse<BaseContent>?
                val tile: Tile? = item.tile
                // When the row has both a response and a tile, only the response is bound; when it
                // has neither, the holder is left unbound.
                if (detailResponse != null) {
                    holder.bindDetail(detailResponse)
                } else if (tile != null) {
                    holder.bindTile(tile)
                }
            }
        }
    }

    /**
     * Each constructor sets one field; setResponse can add a response later, which from then on
     * wins over the tile at bind time.
     */
    class DetailRow() : Row() {

        internal var tile: Tile? = null
        internal var response: DetailResponse<out BaseContent>? = null

        constructor (tile: Tile) : this() {
            this.tile = tile
        }

        constructor (detailResponse: DetailResponse<out BaseContent>) : this() {
            this.response = detailResponse
        }

        fun setResponse(response: DetailResponse<out BaseContent>) {
            this.response = response
        }
    }

}
