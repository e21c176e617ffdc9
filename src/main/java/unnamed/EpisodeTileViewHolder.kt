/*
 * Renders one episode tile in a RecyclerView: title, duration, channel logo, live or watch
 * progress, a play button and a record action button. bind() is the entry point. It stores the
 * tile, then calls bindProgress and bindPlayButton, and bindPlayButton hands off to bindActions to
 * pick the record button from the tile's record action code. Record clicks go to RecordingActions
 * with an anonymous listener that rebinds the button when an action changes state or completes.
 * refreshProgress() reuses the stored tile, so bind() must first have run with a non-null tile and
 * context.
 */
package unnamed

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.App
import tv.molotov.android.utils.ActionDescriptions
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.Channel
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.getChannel
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.business.getTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.isComing
import tv.molotov.model.business.isEpisodeRecordable
import tv.molotov.model.business.isEpisodeRecorded
import tv.molotov.model.business.isLive
import tv.molotov.model.business.onPlay
import tv.molotov.model.container.SectionContext
import tv.molotov.model.getRecordAction

/**
 * View holder for an episode tile with its channel logo, progress and record action.
 */
class EpisodeTileViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.tile_episode)) {
    /**
     * Looked up without a non-null assertion, so the layout may lack this view; bindProgress
     * reaches it only through safe calls.
     */
    private val liveContainer: ViewGroup?
    private val titleView: TextView
    private val progressContainer: ViewGroup
    private val liveProgressBar: ProgressBar
    private val watchProgressBar: ProgressBar
    private val infoText: TextView
    private val subtitleView: TextView
    private val channelLogo: ImageView
    private val actionButton: ImageView
    private val playButton: ImageView

    /**
     * Set by bind() and read back by refreshProgress().
     */
    private var tile: Tile? = null

    /**
     * Every lookup except liveContainer is asserted non-null, so inflating a layout without one of
     * these ids throws at construction.
     */
    init {
        liveContainer = itemView.findViewById(R.id.liveContainer)
        titleView = itemView.findViewById(R.id.title)!!
        progressContainer = itemView.findViewById(R.id.progressContainer)!!
        liveProgressBar = itemView.findViewById(R.id.liveProgress)!!
        watchProgressBar = itemView.findViewById(R.id.watchProgress)!!
        infoText = itemView.findViewById(R.id.infoText)!!
        subtitleView = itemView.findViewById(R.id.subtitle)!!
        channelLogo = itemView.findViewById(R.id.channelLogo)!!
        actionButton = itemView.findViewById(R.id.actionButton)!!
        playButton = itemView.findViewById(R.id.playButton)!!
    }

    /**
     * Passes the "inline_episode" tag and the callback, so the listener can rebind the button once
     * scheduling finishes.
     */
    private fun onScheduleRecordClick(content: Tile, callback: RecordingActionListener, view: View) {
        RecordingActions.scheduleRecording(
            view.getActivity(),
            content,
            "inline_episode",
            callback
        )
    }

    private fun onShareClick(tile: Tile, text: String?, view: View) {
        NotifDialogs.showNativeDialog(view.context, tile.title, text)
    }

    private fun onChannelClick(channel: Channel?, view: View) {
        // Throws if the tile had no channel when bind() captured it.
        App.getCrashReporter().openChannel(view.getActivity(), Uids.channelUid(channel!!.id))
    }

    /**
     * Coming tiles get no play button and no click listener. bindActions is then called with
     * actionState true, so the record button stays visible if its branch shows it.
     */
    private fun bindPlayButton(tile: Tile, isComing: Boolean, sectionContext: SectionContext) {
        if (isComing) {
            playButton.visibility= View.GONE
            playButton.setOnClickListener(null)
        } else {
            playButton.visibility= View.VISIBLE
            playButton.setOnClickListener(SectionTilePlayListener(tile, this))
        }
        bindActions(tile, true, sectionContext)
    }

    /**
     * Chooses the record button from the tile's record action code, but only outside VOD and
     * catch-up contexts. A false actionState then hides it regardless of the code.
     */
    private fun bindActions(tile: Tile, actionState: Boolean, context: SectionContext) {
        // Captures this tile and context, so every rebinding triggered by RecordingActions targets
        // the same tile.
        val actionCallback: RecordingActionListener = object : RecordingActionListener {
            override fun onActionStateChanged(action: Int, checked: Boolean) {
                bindActions(tile, checked, context)
            }

            override fun onActionCompleted(action: Int) {
                // After an action with code 110 completes, the button flips to remove-schedule.
                // Any other code flips it back to schedule. For example, scheduling (the 110
                // branch below) completes, and the button then offers removal.
                if (action == 110) {
                    bindRemoveScheduleAction(tile, this)
                } else {
                    bindScheduleRecordAction(tile, this)
                }
            }
        }

        // Coming tiles also lose the watch progress bar here, even if bindProgress had shown it.
        if (tile.isComing()) {
            watchProgressBar.visibility= View.GONE
            playButton.visibility= View.GONE
            playButton.setOnClickListener(null)
        } else {
            playButton.visibility= View.VISIBLE
            playButton.setOnClickListener(TilePlayListener(tile, this))
        }

        // When this check fails, the button is hidden but its click listener is not cleared.
        if (!context.isVod && !context.isCatchup && (tile.isEpisodeRecordable() || tile.isEpisodeRecorded())
        ) {
            // Code 110 shows schedule, 111 shows remove-schedule and 112 shows delete. Any other
            // code leaves the button as it was previously bound.
            when (tile.getRecordAction()) {
                110 -> bindScheduleRecordAction(tile, actionCallback)
                111 -> bindRemoveScheduleAction(tile, actionCallback)
                112 -> {
                    actionButton.contentDescription= ActionDescriptions.getLabel(
                        ActionRef.DELETE_RECORD
                    )
                    actionButton.setImageResource(R.drawable.remove_record_icon)
                    actionButton.visibility= View.VISIBLE
                    actionButton.setOnClickListener { view: View ->
                        onDeleteRecordClick(
                            tile, actionCallback, view
                        )
                    }
                }

                else -> {}
            }
            // bindPlayButton always passes true. A callback reporting checked = false reaches
            // here, hiding the button and dropping its listener.
            if (!actionState) {
                actionButton.visibility= View.GONE
                actionButton.setOnClickListener(null)
            }
        } else {
            actionButton.visibility= View.GONE
        }
    }

    /**
     * Deleting a recording goes through the schedule dialog rather than a direct call, using the
     * same tag and callback.
     */
    private fun onDeleteRecordClick(content: Tile, callback: RecordingActionListener, view: View) {
        RecordingActions.showScheduleDialog(
            view.getActivity(),
            content,
            "inline_episode",
            callback
        )
    }

    /**
     * Live content shows the live bar and hides the info text. Other content shows an "available
     * from" text built from the video's start time. Separately, a positive watch position on
     * content that is not coming shows the watch bar and switches the play icon to resume.
     */
    private fun bindProgress(content: VideoContent, sectionContext: SectionContext?) {
        // sectionContext is null when called from refreshProgress(), so isLive must accept a
        // missing context.
        if (content.isLive(sectionContext)) {
            liveContainer?.visibility= View.VISIBLE
            infoText.visibility= View.GONE
            progressContainer.visibility= View.VISIBLE
            liveProgressBar.progress = Videos.getLiveProgress(content)
        } else {
            liveContainer?.visibility= View.GONE
            progressContainer.visibility= View.GONE
            infoText.visibility= View.VISIBLE
            infoText.text = DurationFormatter.formatAvailableFrom(infoText.resources, content.video.startAtMs)
        }
        val watchPosition: Long = content.getWatchPositionMs()
        // A position of 0 ms, or any coming tile, resets the icon to play and hides the bar, so a
        // recycled holder does not keep stale progress.
        if (watchPosition > 0L && !content.isComing()) {
            watchProgressBar.visibility= View.VISIBLE
            playButton.setImageResource(R.drawable.resume_icon)
            // Progress is measured over the range from 0 to the video's durationMs.
            watchProgressBar.progress = DurationFormatter.getProgressPercent(0L, content.video.durationMs, watchPosition)
        } else {
            playButton.setImageResource(R.drawable.play_icon)
            watchProgressBar.visibility= View.GONE
        }
    }

    /**
     * Sets the label, icon, visibility and click handler together, so the button fully reflects
     * the remove-schedule state.
     */
    private fun bindRemoveScheduleAction(content: Tile, callback: RecordingActionListener) {
        actionButton.contentDescription= ActionDescriptions.getLabel(
            ActionRef.REMOVE_SCHEDULE
        )
        actionButton.setImageResource(R.drawable.remove_record_icon)
        actionButton.visibility= View.VISIBLE
        actionButton.setOnClickListener { view: View ->
            onRemoveScheduleClick(
                content, callback, view
            )
        }
    }

    private fun onRemoveScheduleClick(content: Tile, callback: RecordingActionListener, view: View) {
        RecordingActions.removeScheduledRecording(
            view.getActivity(),
            content,
            "inline_episode",
            callback
        )
    }

    /**
     * Mirrors bindRemoveScheduleAction, but with the schedule label, icon and handler.
     */
    private fun bindScheduleRecordAction(content: Tile, callback: RecordingActionListener) {
        actionButton.contentDescription= ActionDescriptions.getLabel(
            ActionRef.SCHEDULE_RECORD
        )
        actionButton.setImageResource(R.drawable.schedule_record_icon)
        actionButton.visibility= View.VISIBLE
        actionButton.setOnClickListener { view: View ->
            onScheduleRecordClick(
                content,
                callback,
                view
            )
        }
    }

    /**
     * Returns without touching any view if either argument is null. The stored tile then stays the
     * previous one, and refreshProgress() keeps using it.
     */
    fun bind(content: Tile?, sectionContext: SectionContext?) {
        if (content == null || sectionContext == null) return

        this.tile = content
        val channel = content.getChannel()
        // The logo comes from ReferenceCache by channel id with the "logo_dark" key, not from the
        // channel object read above.
        channelLogo.loadImage(ReferenceCache.getChannel(content.getChannelId()).getUrl("logo_dark"))

        bindProgress(content, sectionContext)
        val isComing = content.isComing()

        val resources = itemView.resources
        var title: CharSequence? = content.getTitle()
        val subtitle = content.getSubtitle()
        // For example, subtitle "S1E2" and title "Pilot" give "S1E2 - Pilot". With an empty
        // subtitle, the plain title is used instead.
        val titleSeparation: CharSequence = "$subtitle - $title"

        if (subtitle.toString().isEmpty()) title = SpannableString(title)
        else title = SpannableString(titleSeparation)

        titleView.text= title
        // The second text line shows the formatted duration, not the subtitle.
        subtitleView.text = DurationFormatter.formatDuration(content.video.durationMs)

        bindPlayButton(content, isComing, sectionContext)

        val description = content.description
        // Tapping the tile opens a native dialog with the description only when one exists.
        // Otherwise the listener is cleared so a recycled view does not keep the previous tile's
        // handler.
        if (!TextUtils.isEmpty(description)) {
            itemView.setOnClickListener { view: View ->
                onShareClick(
                    content, description, view
                )
            }
        } else {
            itemView.setOnClickListener(null)
        }
        channelLogo.setOnClickListener { view: View ->
            onChannelClick(
                channel,
                view
            )
        }

        // Built from the resources and section context, so screen readers get a summary of the
        // tile rather than the individual views.
        itemView.contentDescription = content.tileAccessibilityText(resources, sectionContext)
    }

    /**
     * Throws if bind() never stored a tile. It updates only progress views and the play icon,
     * passing no section context.
     */
    fun refreshProgress() {
        bindProgress(tile!!, null)
    }

    /**
     * Starts playback of the tile from the activity hosting the holder's play button.
     */
    internal class TilePlayListener(private val tile: Tile, private val holder: EpisodeTileViewHolder) :
        MolotovClickListener() {
        override fun onViewClick(v: View) {
            tile.onPlay(holder.playButton.getActivity())
        }
    }

    /**
     * Behaves the same as TilePlayListener: it plays the tile from the play button's activity.
     */
    internal class SectionTilePlayListener(
        private val tile: Tile,
        private val holder: EpisodeTileViewHolder
    ) : MolotovClickListener() {
        override fun onViewClick(v: View) {
            tile.onPlay(holder.playButton.getActivity())
        }

    }
}
