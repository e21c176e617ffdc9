/*
 * Provides the shared base for tile view holders in a RecyclerView. It inflates the given layout
 * into the parent, looks up the title, image, progress bar and lock icon views once, and keeps the
 * last bound tile. Subclasses bind a tile, then call showProgress or hideProgress to toggle the
 * bar and bindClickAction to attach the click handler. updateProgress re-reads the stored tile, so
 * it only has an effect after a subclass has set it.
 */
package tv.molotov.android.component.mobile.adapter.viewholder

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Videos
import tv.molotov.model.business.isLive
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection
import unnamed.ActionArray
import unnamed.R
import unnamed.ResourceIds
import unnamed.getActivity
import unnamed.inflate

abstract class BaseTileViewHolder(parent: ViewGroup, @LayoutRes layout: Int) :
    RecyclerView.ViewHolder(parent.inflate(layout)) {
    /**
     * Each lookup uses !!, so the inflated layout must contain every one of these ids or
     * construction throws a NullPointerException.
     */
    protected val titleView: TextView = itemView.findViewById(ResourceIds.title)!!
    protected val imageView: ImageView = itemView.findViewById(ResourceIds.image)!!
    private val progressBar: ProgressBar = itemView.findViewById(android.R.id.progress)!!
    protected val lockIcon: ImageView = itemView.findViewById(ResourceIds.lock_icon)!!

    /**
     * Stays null until a subclass assigns it, and updateProgress reads it later.
     */
    protected var tile: Tile? = null

    /**
     * Displays a progress bar over the image
     */
    protected fun showProgress(res: Resources, @DrawableRes progressDrawable: Int, progress: Int) {
        // The drawable is set before the value, so each call can switch the bar's style, for
        // example between the live and refresh drawables.
        progressBar.progressDrawable = res.getDrawable(progressDrawable)

        progressBar.progress = progress
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Hides progress from the tile
     */
    protected fun hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so hiding it does not
        // shift neighbouring views.
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * Updates progress if the tile is live
     */
    fun updateProgress() {
        // The live check gets no context, and there is no else branch, so when it fails the bar
        // keeps whatever state it already had.
        if (tile.isLive(null)) {
            val res = itemView.resources

            showProgress(res, R.drawable.live_progress_refresh, Videos.getLiveProgress(tile))
        }
    }

    /**
     * Sets the click action on the tile
     */
    protected open fun bindClickAction(
        tile: Tile,
        section: TileSection?,
        vararg sharedElement: ActionArray
    ) {
        // The activity is resolved once at bind time and captured by the listener, so every later
        // click uses that activity.
        val activity = itemView.getActivity()
        itemView.setOnClickListener { v ->
            tile.onClick(activity, *sharedElement)
        }
    }
}
