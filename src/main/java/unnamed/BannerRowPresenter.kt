package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getTitle
import tv.molotov.model.business.onClick

/**
 * The banner row above a TV detail page: the banner's formatted title, focusable; a click runs the
 * banner's actions.
 */
class BannerRowPresenter : RowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = TextView(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return RowPresenter.ViewHolder(view)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val banner = (item as? BannerRow)?.banner
        val view = holder.view as TextView
        view.text = banner.getTitle()
        view.setOnClickListener { banner.onClick(it.getActivity()) }
    }

    /** A row holding the page's banner; [setBanner] replaces it. */
    class BannerRow(banner: Tile) : Row() {
        var banner: Tile = banner
            private set

        fun setBanner(banner: Tile) {
            this.banner = banner
        }
    }
}
