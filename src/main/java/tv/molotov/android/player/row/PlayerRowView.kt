/*
 * Binds one player action row. It finds the views, shows or hides each button from the
 * repository's params and overlay, wires the action binders, and creates a fresh
 * AutoHideSeekbarHelper on every bindRow. That helper's events, plus the event replayed on each
 * updateSeekBar, dim or restore the previous and next buttons. enableSeek takes effect only after
 * a bindRow has completed, because canSeek is set as its last step. Two invisible focus catchers
 * at the row's ends redirect focus to real buttons, and the companion's requestInitialFocus picks
 * a default control whenever none of the row's controls holds focus.
 */
package tv.molotov.android.player.row

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import tv.molotov.android.player.SeekbarHelper
import tv.molotov.android.player.SeekbarHelperEvent
import tv.molotov.android.player.SeekbarHelperListener
import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.model.business.build
import tv.molotov.model.business.canStartOver
import tv.molotov.model.business.getChannel
import tv.molotov.model.business.getMPlusAction
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.business.isEpisodeRecordable
import tv.molotov.tooltip.ReverseEpgTooltipTv
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.FeatureFlags
import unnamed.DismissalStore
import unnamed.FavoriteButtonViewBinder
import unnamed.PlayerConfig
import unnamed.R
import unnamed.UserDataStore
import unnamed.inflate
import unnamed.loadImage
import unnamed.setSpannedTextOrInvisible

/**
 * getLastFocusedControlId is read only by the start focus catcher, while setLastFocusedControlId
 * is handed to every requestInitialFocus call.
 */
class PlayerRowView(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    getLastFocusedControlId: () -> Int?,
    private val setLastFocusedControlId: (Int) -> Unit,
) : PlayerRowViewHolder<ActionRowPresenter>(
    parent.inflate(R.layout.player_row)
) {
    // Views
    private val logoImage: ImageView = view.findViewById<ImageView>(R.id.logo)!!
    /**
     * Every lookup ends in !!, so a layout missing any of these ids throws a NullPointerException
     * while the row is being constructed.
     */
    private val titleText: TextView = view.findViewById<TextView>(R.id.title)!!

    private val seekBar: SeekBar = view.findViewById<SeekBar>(R.id.seek_bar)!!
    private val seekBarContainer: View = view.findViewById<View>(R.id.seek_bar_container)!!
    private val currentTimeText: TextView = view.findViewById<TextView>(R.id.current_time)!!
    private val durationText: TextView = view.findViewById<TextView>(R.id.duration)!!

    private val infoButton: ImageView = view.findViewById<ImageView>(R.id.info_button)!!
    private val previousButton: ImageView = view.findViewById<ImageView>(R.id.previous_button)!!
    private val nextButton: ImageView = view.findViewById<ImageView>(R.id.next_button)!!
    private val audioTrackButton: ImageView = view.findViewById<ImageView>(R.id.audio_track_button)!!
    private val recordButton: ImageView = view.findViewById<ImageView>(R.id.record_button)!!
    private val favoriteButton: ImageView = view.findViewById<ImageView>(R.id.favorite_button)!!
    private val castButton: ImageView = view.findViewById<ImageView>(R.id.cast_button)!!
    private val reverseEpgTooltip: ReverseEpgTooltipTv = view.findViewById<ReverseEpgTooltipTv>(R.id.reverse_epg_tooltip)!!

    // State
    private var seekbarHelper: SeekbarHelper? = null
    /**
     * Result of the last enableSeek call, which can be true only when canSeek was true at that
     * moment.
     */
    private var seekEnabled = false
    /**
     * Set from stream.isSeekable() at the end of a bindRow that succeeded, and false otherwise.
     */
    private var canSeek = false
    /**
     * Becomes true 1000 ms after construction; until then favorite-button focus is not reported to
     * onActionFocused.
     */
    private var focusReady = false

    private var favoriteController = FavoriteButtonViewBinder(favoriteButton, null, lifecycleOwner)

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Last presenter given to bindRow; onSeekbarEvent does nothing while it is null. unbindRow
     * does not clear it.
     */
    private var currentData:ActionRowPresenter? = null


    init {
        requestInitialFocus(view, setLastFocusedControlId)

        // The delay lets the initial focus requests above settle without firing onActionFocused
        // for the favorite button.
        mainHandler.postDelayed({
            focusReady = true
        }, 1000)

        // This order decides which button counts as first and which as last for the two focus
        // catchers.
        val allButtons = listOf(previousButton, nextButton, audioTrackButton, recordButton, infoButton, favoriteButton, castButton)

        view.findViewById<View>(R.id.focus_catcher_start)?.apply {
            setOnFocusChangeListener { _, hasFocus ->
                // Restores the last focused control, else the first visible button
                if (hasFocus) {
                    // requestFocus() returns a Boolean, so the result is null only when no view in
                    // the row has the stored id. A found view ends the handler even if it refuses
                    // focus; the fallback below runs only for a null id or an unknown id.
                    getLastFocusedControlId.invoke()?.let { id ->
                        if (this@PlayerRowView.view.findViewById<View>(id)?.requestFocus() != null) {
                            return@setOnFocusChangeListener
                        }
                    }
                    // For example, with previous and next GONE and the audio track button visible,
                    // the audio track button gets focus.
                    allButtons.filterNotNull().firstOrNull { it.visibility == View.VISIBLE }?.requestFocus()
                }
            }
        }

        view.findViewById<View>(R.id.focus_catcher_end)?.apply {
            setOnFocusChangeListener { _, hasFocus ->
                // Focus reaching the end of the row goes to the last visible button
                if (hasFocus) {
                    // With the cast button GONE, this picks the favorite button if it is visible.
                    allButtons.filterNotNull().lastOrNull { it.visibility == View.VISIBLE }?.requestFocus()
                }
            }
        }
    }

    /**
     * Called from both bindRow and onParamChanged, so every button visibility here is set both
     * ways, which keeps a repeated call correct. A null overlay leaves the logo and title
     * untouched.
     */
    private fun bindPlayerData(
        dataRepository: PlayerDataRepository
    ) {
        val playerOverlay = dataRepository.playerOverlay

        val playerParams = dataRepository.playerParams

        playerOverlay?.let {
            logoImage.loadImage(it.getChannel()?.imageBundle.getUrlLarge("logo_dark"), R.drawable.placeholder_channel_logo)

            // The title is built for the text view's current pixel size; selecting the view is
            // what lets a marquee-ellipsized TextView scroll.
            titleText.setSpannedTextOrInvisible(it.titleFormatter.build(titleText.textSize.toInt()))
            titleText.isSelected = true
        }

        // Only an explicit false hides the info button; null params keep it visible.
        if (playerParams?.isInfoEnabled() != false) {
            infoButton.visibility = View.VISIBLE
        } else {
            infoButton.visibility = View.GONE
            // Hiding the button removes its focus, so focus is requested again; it moves to the
            // first visible control if no control is focused.
            requestInitialFocus(view, setLastFocusedControlId)
        }

        // Seek, record & cast
        val seekAllowed = playerParams?.isSeekEnabled() ?: false
        val isRecordEnabled = playerParams?.isRecordAllowed() ?: false
        val isCastEnabled = playerParams?.isCastEnabled() ?: false

        val currentBitrate = playerOverlay?.trackFilters
        // True only when trackFilters has two or more entries; null, empty or single-entry lists
        // hide the audio track button.
        val multipleQuality = currentBitrate?.size?.let { it > 1 } ?: false

        val isVOD = PlayerConfig.isVod(dataRepository.playerParams)

        val multipleStream = dataRepository.playerParams?.stream?.isLive() == true
        // Recording is offered for a recordable episode or one already recorded or scheduled, but
        // never for VOD.
        val canRecord = (playerOverlay.isEpisodeRecordable() || UserDataStore.isEpisodeRecordedOrScheduled(playerOverlay)) && !isVOD
        val canStartOver = playerOverlay.canStartOver() && !isVOD

        audioTrackButton.visibility = if (multipleQuality) View.VISIBLE else View.GONE
        // For example, a live non-VOD stream with seek allowed shows next, and shows previous only
        // when start-over is also possible.
        recordButton.visibility = if (canRecord && isRecordEnabled) View.VISIBLE else View.GONE
        previousButton.visibility = if (canStartOver && seekAllowed) View.VISIBLE else View.GONE
        castButton.visibility = if (isCastEnabled && FeatureFlags.isCastEnabled()) View.VISIBLE else View.GONE
        nextButton.visibility = if (multipleStream && seekAllowed) View.VISIBLE else View.GONE

        // Toggling writes the new value back to the repository; only additions are tracked.
        favoriteController.bind(playerOverlay, false, dataRepository.favoriteValue) {
            dataRepository.favoriteValue = it
            if (it) {
                ActionTracker.trackFavoriteAdded(dataRepository.playerOverlay)
            }
        }

        view.findViewById<View>(R.id.focus_catcher_start)?.apply {
            // When getMPlusAction() returns non-null, the start catcher is GONE, so its focus
            // redirection cannot fire.
            visibility = if (dataRepository.playerOverlay?.getMPlusAction() == null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }



    /**
     * Each binder is attached to the button named here. onSeekbarEvent re-binds qualityBinder to
     * previousButton and favoriteBinder to nextButton, so any change to these pairs must be
     * mirrored there.
     */
    private fun bindActionBinders(
        data: ActionRowPresenter
    ) {
        data.nextEpisodeBinder?.bind(infoButton, false)
        data.qualityBinder?.bind(previousButton, true)
        data.favoriteBinder?.bind(nextButton, true)
        data.volumeBinder?.bind(audioTrackButton, false)
        data.singleEpisodeBinder?.bind(recordButton, false)
        data.castBinder?.bind(castButton, false)

        // This replaces any earlier focus listener on the favorite button on every bind.
        favoriteButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && focusReady) {
                data.onActionListener.onActionFocused(favoriteButton.id)
            }
        }
    }

    // Reverse EPG Tooltip

    private fun shouldShowReverseEpgTooltip(): Boolean {
        val context = view.context ?: return false
        // The key must match the one passed to markDismissed in onPreviousFocusChanged.
        return DismissalStore.shouldShow(context, "reverse_epg_tooltip")
    }

    private fun maybeShowReverseEpgTooltip(data: ActionRowPresenter) {
        val isLive = data.dataRepository.playerParams?.stream?.isLive() == true
        val hasPreviousProgram = data.dataRepository.playerOverlay?.previousProgramAction != null
        val hasReverseEpg = data.dataRepository.playerParams?.stream?.hasReverseEpg() == true
        // The tooltip needs all four conditions: a live stream, a previous program action, reverse
        // EPG support and a stored state that allows showing.
        if (!(isLive && hasPreviousProgram && hasReverseEpg && shouldShowReverseEpgTooltip())) return

        reverseEpgTooltip.visibility = View.VISIBLE

        // The listener already on previousButton is kept and called from the wrapper, so existing
        // focus handling still runs after the tooltip logic.
        val originalFocusListener = previousButton.onFocusChangeListener
        previousButton.setOnFocusChangeListener { _, hasFocus ->
            onPreviousFocusChanged(originalFocusListener, hasFocus)
        }
    }

    private fun onPreviousFocusChanged(originalListener: View.OnFocusChangeListener?, hasFocus: Boolean) {
        if (hasFocus) {
            // INVISIBLE hides the tooltip but keeps its layout space; the dismissal is stored
            // under the same key that shouldShowReverseEpgTooltip checks.
            reverseEpgTooltip.visibility = View.INVISIBLE
            DismissalStore.markDismissed(view.context, "reverse_epg_tooltip")
        }
        originalListener?.onFocusChange(previousButton, hasFocus)
    }

    // Seekbar Helper

    private fun onSeekbarEvent(event: SeekbarHelperEvent) {
        val data = currentData ?: return

        val isPreviousAvailable = data.dataRepository.playerOverlay?.previousProgramAction != null
        val isNextAvailable = data.dataRepository.playerOverlay?.nextProgramAction != null

        // IN_LIVE sets both buttons back to full alpha and re-binds them. The two edge events dim
        // only the button whose program action is missing, and set the other button back to full
        // alpha.
        when (event) {
            SeekbarHelperEvent.IDLE -> {}
            SeekbarHelperEvent.IN_LIVE -> {
                if (previousButton.visibility == View.VISIBLE) {
                    previousButton.alpha = 1f
                    data.qualityBinder?.bind(previousButton, true)
                }

                if (nextButton.visibility == View.VISIBLE) {
                    nextButton.alpha = 1f
                    data.favoriteBinder?.bind(nextButton, true)
                }
            }
            // For example, near the end with no nextProgramAction, the next button drops to 0.5
            // alpha and its clicks go to ignoreNextClick. This branch only runs while next is
            // visible.
            SeekbarHelperEvent.AFTER_LAST_5_SECONDS -> {
                if (nextButton.visibility == View.VISIBLE) {
                    if (!isNextAvailable) {
                        nextButton.alpha = 0.5f
                        nextButton.setOnClickListener(::ignoreNextClick)
                    } else {
                        nextButton.alpha = 1f
                        data.favoriteBinder?.bind(nextButton, true)
                    }

                    previousButton.alpha = 1f
                    data.qualityBinder?.bind(previousButton, true)
                }
            }
            // At the start with no previousProgramAction, previous is dimmed to 0.5 and its clicks
            // go to ignorePreviousClick.
            SeekbarHelperEvent.BEFORE_FIRST_5_SECONDS -> {
                // Handle disable state of previous / next
                if (previousButton.visibility == View.VISIBLE) {
                    if (!isPreviousAvailable) {
                        previousButton.alpha = 0.5f
                        previousButton.setOnClickListener(::ignorePreviousClick)
                    } else {
                        previousButton.alpha = 1f
                        data.qualityBinder?.bind(previousButton, true)
                    }

                    nextButton.alpha = 1f
                    data.favoriteBinder?.bind(nextButton, true)
                }

            }
        }
    }

    // Overridden functions

    override fun enableSeek(enable: Boolean) {
        // A request to enable is honoured only when canSeek is true; for example enable=true on a
        // non-seekable stream binds listeners with false. Nothing happens while no helper exists.
        seekEnabled = if (enable) canSeek else false
        seekbarHelper?.bindListeners(seekEnabled)
    }

    override fun bindRow(data: ActionRowPresenter) {
        currentData = data

        // Any exception is printed and the remaining steps are skipped. canSeek is cleared first so
        // that it never keeps the value from a previous stream.
        canSeek = false
        try {
            bindActionBinders(data)

            bindPlayerData(data.dataRepository)

            maybeShowReverseEpgTooltip(data)
            requestInitialFocus(view, setLastFocusedControlId)

            val autoHideCallback = data.autoHideCallback
            val frictionCallback = data.frictionCallback
            val playerController = data.controller
            // A new helper replaces the previous one on every bind.
            val helper = AutoHideSeekbarHelper(autoHideCallback, frictionCallback, playerController)
            seekbarHelper = helper

            helper.bindViews(
                seekBar,
                seekBarContainer,
                null,
                currentTimeText,
                durationText,
                null,
                null,
                null,
                true,
                object : SeekbarHelperListener {
                    // All helper events are routed to onSeekbarEvent, which reads currentData set
                    // at the top of bindRow.
                    override fun onEvent(event: SeekbarHelperEvent) {
                        onSeekbarEvent(event)
                    }

                })

            data.dataRepository.playerParams?.stream?.let { helper.setPlaybackState(it) }

            // Set last, so an exception in any earlier step leaves canSeek false and keeps
            // enableSeek from enabling seeking.
            canSeek = data.dataRepository.playerParams?.stream?.isSeekable() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes visibility and the helper's playback state without re-creating the helper or
     * re-binding binders; canSeek is not recomputed here.
     */
    override fun onParamChanged(dataRepository: PlayerDataRepository) {
        super.onParamChanged(dataRepository)
        bindPlayerData(dataRepository)
        dataRepository.playerParams?.stream?.let { seekbarHelper?.setPlaybackState(it) }
    }

    override fun updateSeekBar(absolutePositionMs: Long, durationMs: Long, playerParams: PlayerConfig) {
        super.updateSeekBar(absolutePositionMs, durationMs, playerParams)
        seekbarHelper?.updateProgress(absolutePositionMs, durationMs)
        // Replaying the helper's current event on every update keeps the previous and next buttons
        // in step with the position, not only when the helper calls its listener.
        seekbarHelper?.currentEvent()?.let { onSeekbarEvent(it) }
    }

    override fun unbindRow(data: ActionRowPresenter) {
        unbindActionBinders(data)
        // Dropping the helper turns later enableSeek, onParamChanged and updateSeekBar calls into
        // no-ops for seeking until the next bindRow.
        seekbarHelper = null
    }

    private fun unbindActionBinders(data: ActionRowPresenter) {
        // Unbinds all ten binders, including forward, seek, share and pause, which this class
        // never binds.
        data.run {
            forwardBinder?.unbind()
            seekBinder?.unbind()
            nextEpisodeBinder?.unbind()
            shareBinder?.unbind()
            favoriteBinder?.unbind()
            qualityBinder?.unbind()
            pauseBinder?.unbind()
            volumeBinder?.unbind()
            singleEpisodeBinder?.unbind()
            castBinder?.unbind()
        }
    }

    // Swallow clicks while the button is shown as disabled
    private fun ignorePreviousClick(v:View) {}
    private fun ignoreNextClick(v:View) {}


    companion object {
        /**
         * Leaves focus alone if a control of the row already has it; otherwise focuses
         * the info button when visible, else the first visible control, and reports its id.
         */
        fun requestInitialFocus(view: View, setLastFocusedControlId: (Int) -> Unit = {}) {
            val exitButton = view.findViewById<View>(R.id.info_button)
            // The list also covers play_pause and options_button ids that this row does not hold;
            // lookups that find nothing give nulls, which filterNotNull drops.
            val buttons = listOf(
                view.findViewById<View>(R.id.previous_button),
                view.findViewById<View>(R.id.next_button),
                view.findViewById<View>(R.id.audio_track_button),
                view.findViewById<View>(R.id.record_button),
                view.findViewById<View>(R.id.play_pause),
                exitButton,
                view.findViewById<View>(R.id.options_button),
                view.findViewById<View>(R.id.favorite_button),
                view.findViewById<View>(R.id.cast_button),
            )

            // If any of these controls already has focus, nothing changes and no id is reported.
            if (buttons.filterNotNull().any { it.isFocused }) return

            // The info button wins whenever it is visible, even though other buttons come before
            // it in the list.
            exitButton?.let { exitButton ->
                if (exitButton.visibility == View.VISIBLE) {
                    exitButton.requestFocus()
                    setLastFocusedControlId(R.id.info_button)
                    return
                }
            }

            // Otherwise the list order decides; for example, with previous GONE and next visible,
            // next is reported and focused.
            buttons.filterNotNull().firstOrNull { it.visibility == View.VISIBLE }?.let {
                setLastFocusedControlId(it.id)
                it.requestFocus()
            }
        }
    }
}
