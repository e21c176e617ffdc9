/*
 * RecyclerView holder for a tile card that inflates its own layout. bind fills poster, icons,
 * texts, buttons, progress, action button and lock overlay, then attaches click listeners last.
 * The tile field is set at the start of bind because bindActions reads it, so bind must run before
 * any button is used. bindClick runs after the action-button block and resets isEnabled from
 * isPlayable, overriding the enabled state chosen there.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tv.molotov.model.getPlayBtnListener
import tv.molotov.model.business.Videos
import tv.molotov.model.business.Tile
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getEditorialSubtitle
import tv.molotov.model.business.getEditorialTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.getWatchProgressPercent
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isPast
import tv.molotov.model.business.isPlayable
import tv.molotov.model.business.onClick
import tv.molotov.model.business.onPlay
import tv.molotov.model.container.SectionContext

class TileCardViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_tile_card)) {

    /**
     * Null until the first bind; bindActions and the play listener read it, the latter at click
     * time, so it always plays the latest bound tile.
     */
    private var tile: Tile? = null

    /**
     * Nullable because the layout may lack this view; click binding uses a safe call for it.
     */
    private val cardView: MaterialCardView? = itemView.findViewById(R.id.cardView)
    private val posterImage: ImageView = itemView.findViewById(R.id.posterImage)!!
    private val channelLogo: ImageView = itemView.findViewById(R.id.channelLogo)!!
    private val statusIcon: ImageView = itemView.findViewById(R.id.statusIcon)!!
    private val lockIcon: ImageView = itemView.findViewById(R.id.lockIcon)!!
    /**
     * Captured from the layout at construction so displayLock can restore the lock image after a
     * recycled holder showed the unavailable icon.
     */
    private val lockDrawable = lockIcon.drawable
    private val progressBar: ProgressBar = itemView.findViewById(android.R.id.progress)!!
    private val titleView: TextView = itemView.findViewById(R.id.title)!!
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)!!
    private val descriptionView: TextView = itemView.findViewById(R.id.description)!!
    private val actionButton: FloatingActionButton = itemView.findViewById(R.id.actionButton)!!

    // Buttons layout
    private val primaryButton: Button = itemView.findViewById(R.id.primaryButton)!!
    private val secondaryButton: Button = itemView.findViewById(R.id.secondaryButton)!!
    private val tertiaryButton: Button = itemView.findViewById(R.id.tertiaryButton)!!

    fun bind(tile: Tile, sectionContext: SectionContext) {
        this.tile = tile

        // Poster image
        posterImage.loadImage(tile.getUrl("poster_with_channel"))

        // Logo and icons
        updateHeartVisibility(tile, channelLogo, statusIcon)

        // Editorial text with context
        titleView.text = tile.title
        val resources = itemView.resources
        titleView.setTextOrGone(getEditorialTitle(tile, resources, sectionContext))
        subtitleView.setTextOrGone(getEditorialSubtitle(tile, resources, sectionContext))
        descriptionView.setTextOrGone(tile.description)

        // Buttons
        bindActions()

        // Tags the poster for a shared-element transition passed to the tile's onClick.
        val transitionPairs: Array<ActionArray> = arrayOf(ActionArray(posterImage, "transition_poster"))

        // Progress
        val positionMs = tile.getWatchPositionMs()
        // A saved watch position takes priority over live progress, so a live tile with 30 seconds
        // watched shows watch percentage; otherwise the bar is hidden.
        if (positionMs > 0) {
            progressBar.setProgress(tile.getWatchProgressPercent(positionMs))
            progressBar.visibility = View.VISIBLE
        } else if (tile.isLive(sectionContext)) {
            progressBar.setProgress(Videos.getLiveProgress(tile))
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }

        // Action buttons
        val video = tile.video
        // Uses the tile's video: past gives replay, live gives play-live, anything else shows the
        // disabled icon, though bindClick may re-enable the button.
        if (video.isPast()) {
            actionButton.setImageResource(R.drawable.ic_replay)
            actionButton.isEnabled = true
        } else if (video.isLive(sectionContext)) {
            actionButton.setImageResource(R.drawable.ic_play_live)
            actionButton.isEnabled = true
        } else {
            actionButton.setImageResource(R.drawable.ic_play_disabled)
            actionButton.isEnabled = false
        }

        // Overlays for locker
        if (tile.displayLock()) {
            lockIcon.visibility = View.VISIBLE
            lockIcon.setImageDrawable(lockDrawable)
        } else if (tile.displayUnavailable()) {
            lockIcon.visibility = View.VISIBLE
            lockIcon.setImageResource(R.drawable.ic_unavailable)
        } else {
            lockIcon.visibility = View.GONE
        }

        // OnClick
        bindClick(tile, sectionContext, transitionPairs)
    }

    /**
     * Poster, card and item view share one listener, so a tap anywhere opens the tile with the
     * poster transition.
     */
    private fun bindClick(content: Tile, sectionContext: SectionContext, pairs: Array<ActionArray>) {
        if (content.isPlayable(sectionContext)) {
            actionButton.isEnabled = true
            actionButton.setOnClickListener(content.getPlayBtnListener())
        } else {
            actionButton.isEnabled = false
        }

        val activity = itemView.getActivity()
        val listener = View.OnClickListener { content.onClick(activity, *pairs) }
        posterImage.setOnClickListener(listener)
        itemView.setOnClickListener(listener)
        cardView?.setOnClickListener(listener)
    }

    /**
     * Requires the holder's context to be an AppCompatActivity; another context type makes the
     * cast throw. Only the primary and secondary buttons are bound here.
     */
    private fun bindActions() {
        val activity = itemView.context as AppCompatActivity

        LikeButtonBinder.bindLikeButtonSimple(activity, tile, primaryButton, true)

        // Player button
        val playListener = View.OnClickListener { tile.onPlay(activity) }
        VideoButtonBinder.bind(secondaryButton, tile!!, "live_item", playListener)
    }
}
