/*
 * Renders one animated banner tile in a RecyclerView list and grows its video when focused. The
 * itemView is an AnimatedTradeMarketingView built in code, so bindTile pads it and hands it the
 * section context and tile, while focusChanged animates only the inner VideoView.
 */
package unnamed

import android.view.ViewGroup
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.mobile.adapter.view.AnimatedTradeMarketingView
import tv.molotov.android.component.tv.adapter.FocusedChangeListener

class AnimatedTradeMarketingViewHolder(private val parent: ViewGroup) : RecyclerView.ViewHolder(AnimatedTradeMarketingView(parent.context)), FocusedChangeListener {

    /**
     * Throws at construction if the view has no R.id.videoView child.
     */
    private val videoView: VideoView = itemView.findViewById(R.id.videoView)!!

    fun bindTile(tileWrapper: TileItem) {
        // A missing tile or section skips all binding, including the viewed-banner tracking.
        val tile = tileWrapper.tile ?: return
        val section = tileWrapper.section ?: return
        val sectionContext = section.context
        AnalyticsTracker.trackBannerViewed(tile)
        val padding = parent.context.resources.getDimension(R.dimen.spacing_xxs).toInt()
        itemView.setPadding(padding, padding, padding, padding)
        val animatedTradeMarketingView = itemView as AnimatedTradeMarketingView
        // Throws if the section has no context.
        animatedTradeMarketingView.bind(sectionContext!!, tile)
    }

    override fun focusChanged(isFocused: Boolean) {
        if (isFocused) {
            videoView.animate().scaleX(1.05f).scaleY(1.05f).z(16F).setDuration(100L).start()
        } else {
            videoView.animate().scaleX(1.0f).scaleY(1.0f).z(0F).setDuration(100L).start()
        }
    }

    companion object
}
