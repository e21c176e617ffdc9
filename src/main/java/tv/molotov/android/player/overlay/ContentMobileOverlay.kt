/*
 * Runs the mobile player's content overlay. It binds the toolbar, transport buttons and seek bar
 * to a player owner taken from the host activity, then refreshes them from repository callbacks
 * for overlay, player params, track and play-state changes. While playback runs, any interaction
 * shows the overlay and schedules a five-second hide through one shared handler runnable. A
 * friction view model gates start-over, live, rewind, fast-forward and seeking: each such action
 * is reported to it first, and it runs only while the model's permission value is not false. Lock
 * mode swaps the control layout for an unlock panel, and server tooltips and a one-off seek-bar
 * tooltip are anchored on the controls.
 */
package tv.molotov.android.player.overlay

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.framework.CastButtonFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.serializer
import org.koin.android.ext.android.inject
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.friction.ui.FrictionOverquotaViewModel
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.android.player.thumbnail.ThumbnailView
import tv.molotov.android.utils.TooltipsUtils
import tv.molotov.common.getJsonSerializer
import tv.molotov.component.tooltip.observeTooltips
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.api.model.TooltipNetworkModel as ApiTooltipNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByKey
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.build
import tv.molotov.model.business.channelId
import tv.molotov.model.business.hasCastAction
import tv.molotov.model.player.FrictionNetworkModel
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import unnamed.AbstractTileEventListener as BaseTileEventListener
import tv.molotov.android.utils.DateFormatter
import unnamed.TrackPages as Pages
import unnamed.PlayerConfig as PlayerParams
import unnamed.SeekBarController
import unnamed.TooltipPopup
import unnamed.TooltipUiModel as TooltipState
import unnamed.LikeLabelResolver
import unnamed.ServerTime
import unnamed.toFormattedText
import unnamed.isAliveActivity
import unnamed.FeatureFlags
import unnamed.isEventIgnored
import tv.molotov.android.image.ImageLoader
import unnamed.logWarning
import unnamed.overlayTrackingParams
import unnamed.setupToolbar as setupActionBar
import unnamed.ActionSerializer
import unnamed.AnalyticsTracker
import unnamed.trackTooltipEvent

/**
 * Subclasses supply the layout through getLayoutId() and may extend bindViews, lock and unlock.
 * onCreateView binds the views and applies the remembered control state. onViewCreated then
 * restores lock mode and starts the friction and tooltip collectors, which are tied to the view
 * lifecycle.
 */
abstract class ContentMobileOverlay : BaseOverlayFragment() {

    companion object {
        val TAG: String = ContentMobileOverlay::class.java.simpleName
    }

    /**
     * Assigned from the host activity once its lifecycle reaches CREATED (see onAttach). While it
     * is null, most callbacks return early without touching the views.
     */
    private var owner: PlayerOwner? = null

    private lateinit var overlayConstraintLayout: ConstraintLayout
    private lateinit var toolbar: Toolbar
    /**
     * The nullable views (this group, forward/rewind buttons, their hints, the track button) are
     * looked up without !!, so a layout may omit them and every use goes through a safe call. The
     * lateinit views use findViewById!! and throw if the layout lacks them.
     */
    private var controlsGroup: Group? = null
    private lateinit var vgUnlock: ViewGroup
    private lateinit var tvTitle: TextView
    private lateinit var ivChannel: ImageView
    private lateinit var tvBroadcastDate: TextView
    private lateinit var btnPlayPause: CompoundButton
    private var forwardButton: ImageButton? = null
    private var rewindButton: ImageButton? = null
    private var forwardHintView: TextView? = null
    private var rewindHintView: TextView? = null

    private lateinit var btnStartOver: ImageButton
    private lateinit var btnLive: ImageButton
    private lateinit var btnPip: ImageButton
    private var trackButton: ImageButton? = null
    /**
     * This class never assigns it. Here it is only hidden by showOverlay and returned as the
     * anchor for a "record" tooltip target.
     */
    protected var recordButton: ImageButton? = null
    /**
     * Created on the first bindViews only. Later view re-creations reuse the same controller and
     * just reattach the new views.
     */
    private var seekBarController: SeekBarController? = null

    /**
     * Set to true when a start-over click passes the friction check. Nothing in this class resets
     * it.
     */
    var isStartingOver: Boolean = false

    /**
     * Once created it is never cleared here, so showSeekTooltip builds at most one popup per
     * fragment instance.
     */
    private var seekTooltip: TooltipPopup? = null

    protected var isLockActive: Boolean = false
        private set

    /**
     * Last play-when-ready value. enableAutoHide arms the hide timer only while this is true.
     */
    private var playing: Boolean = false
    /**
     * scheduleAutoHide posts the hide only while this is true. disableAutoHide and release clear
     * it.
     */
    private var hideTimerEnabled: Boolean = false

    /**
     * The state callers asked for, kept apart from the friction-gated state actually applied. When
     * the friction permission changes, re-applying this value through enableControls restores
     * controls that friction had hidden.
     */
    private var isControlsEnabled: Boolean = true

    /** Whether the current stream's params have been bound; the owner clears it for each new stream. */
    private var initialized: Boolean = false

    // Kept as a single Runnable instance so that it can be removed from the handler
    private val hideRunnable = Runnable {
        hideOverlay()
    }
    /**
     * Bound to the looper of the thread that builds the fragment. The hide runnable and the
     * delayed tooltip check both run on it.
     */
    private val handler = Handler()

    protected val clickListener = ClickListener()

    private val viewModel: FrictionOverquotaViewModel by inject()
    private val actionResolver: ActionResolver by inject()

    /**
     * No replay and a one-slot buffer, so tryEmit never suspends. A value emitted while no
     * collector is active is dropped rather than kept for a later one.
     */
    private val tooltipEvents = MutableSharedFlow<TooltipState>(0, 1)
    /**
     * Each lock() emits here. It is passed to observeTooltips together with tooltipEvents.
     */
    private val lockEvents = MutableSharedFlow<Unit>(0, 1)
    private val tileListener = TileEventListener()

    open fun getPlayerOwner(): PlayerOwner? = owner

    fun isLocked(): Boolean = isLockActive

    fun isInitialized(): Boolean = initialized

    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * Looks up views, attaches the shared click listener and sets accessibility labels from
     * LikeLabelResolver. The seek bar controller captures owner's controller at creation time, so
     * it receives null if the owner is not yet set.
     */
    protected open fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)!!
        // Must come after the toolbar is assigned, because setupToolbar configures that view.
        setupToolbar(activity)

        controlsGroup = view.findViewById(R.id.control_layout)

        view.findViewById<ImageButton>(R.id.lockButton)!!.run {
            setOnClickListener(clickListener)
            contentDescription = LikeLabelResolver.getLabel(ActionRef.LOCK_PLAYER)
        }
        overlayConstraintLayout = view.findViewById(R.id.overlay_constraintLayout)!!
        vgUnlock = view.findViewById(R.id.vg_unlock)!!

        view.findViewById<ImageButton>(R.id.unlockButton)!!.setOnClickListener(clickListener)
        tvTitle = view.findViewById(R.id.tv_title)!!
        ivChannel = view.findViewById(R.id.iv_channel)!!
        tvBroadcastDate = view.findViewById(R.id.tv_broadcast_date)!!

        btnPlayPause = view.findViewById(R.id.btn_play_pause)!!
        btnPlayPause.setOnClickListener(clickListener)
        btnPlayPause.contentDescription = LikeLabelResolver.getLabel(ActionRef.TOGGLE_PLAY_PAUSE)

        forwardButton = view.findViewById<ImageButton>(R.id.forwardButton)?.apply {
            this.contentDescription = LikeLabelResolver.getLabel(ActionRef.FAST_FORWARD)
            setOnClickListener(clickListener)
        }

        rewindButton = view.findViewById<ImageButton>(R.id.rewindButton)?.apply {
            this.contentDescription = LikeLabelResolver.getLabel(ActionRef.REWIND)
            setOnClickListener(clickListener)
        }

        forwardHintView = view.findViewById(R.id.forward_hint)
        rewindHintView = view.findViewById(R.id.rewind_hint)

        btnStartOver = view.findViewById(R.id.btn_start_over)!!
        btnStartOver.setOnClickListener(clickListener)
        btnStartOver.contentDescription = LikeLabelResolver.getLabel(ActionRef.START_OVER)

        btnLive = view.findViewById(R.id.btn_live)!!
        btnLive.setOnClickListener(clickListener)
        btnLive.contentDescription = LikeLabelResolver.getLabel(ActionRef.BACK_TO_LIVE)

        btnPip = view.findViewById(R.id.btn_pip)!!

        trackButton = view.findViewById<ImageButton>(R.id.trackButton)?.apply {
            setOnClickListener(clickListener)
            contentDescription = LikeLabelResolver.getLabel(ActionRef.SWITCH_TRACK)
        }

        view.findViewById<ImageButton>(R.id.aspectRatioButton)!!.setOnClickListener(clickListener)

        // Picture-in-picture APIs exist from API 26 (O). Below that the button gets no listener
        // and is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            btnPip.setOnClickListener(clickListener)
            btnPip.contentDescription = LikeLabelResolver.getLabel(ActionRef.PIP)
        } else {
            btnPip.visibility = View.GONE
        }

        // Guarded so the controller survives view re-creation. Only attachViews below runs again,
        // with the new views.
        if (seekBarController == null) {
            val controller = owner?.presenter?.controller
            seekBarController = object : SeekBarController(controller, false) {
                // Seek attempts are reported to the friction view model, which may refuse the
                // feature.
                override fun onSeekAttempt(view: View) {
                    viewModel.onFrictionFeatureUsed(view)
                }

                // Dragging cancels the hide timer so the overlay stays while scrubbing. Releasing
                // re-arms it, but only if playback is running.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    this@ContentMobileOverlay.disableAutoHide()
                    super.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    this@ContentMobileOverlay.enableAutoHide()
                }
            }
        }
        seekBarController?.attachViews(
            view.findViewById<SeekBar>(R.id.seekbar),
            view.findViewById<View>(R.id.seekbar_position),
            view.findViewById<View>(R.id.seekbar_duration),
            view.findViewById<TextView>(R.id.seekbar_live),
            view.findViewById<TextView>(R.id.broadcastDate),
            view.findViewById<ImageButton>(R.id.btn_start_over),
            view.findViewById<ImageButton>(R.id.btn_live),
            view.findViewById<ThumbnailView>(R.id.seek_time)
        )
    }

    /**
     * Example: enabled=true with canUseFeatureFlow.value null gives shouldEnable=true. With value
     * false it gives shouldEnable=false and the controls are hidden, yet isControlsEnabled stays
     * true, so the next permission emission brings them back.
     */
    override fun enableControls(enabled: Boolean) {
        // Controls stay disabled while the friction view model explicitly forbids them
        val shouldEnable = enabled && viewModel.canUseFeatureFlow.value != false
        this.isControlsEnabled = enabled

        seekBarController?.setEnabled(shouldEnable)
        owner?.enableSeek(shouldEnable)
        controlsGroup?.visibility = if (shouldEnable) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Pairs with subscribeToChanges in onCreateView.
        owner?.dataRepository?.unSubscribeToChanges(this)
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The owner is set only once the activity's lifecycle reaches CREATED. The cast throws
        // ClassCastException if the host activity is not a PlayerOwner.
        activity?.let {
            val scope = it.lifecycleScope
            scope.launchWhenCreated {
                owner = activity as PlayerOwner
            }
        }
    }

    /**
     * The cast route button is added only when the feature flag allows it. bindOverlay later shows
     * or hides it per overlay.hasCastAction().
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
        if (FeatureFlags.isCastAvailable()) {
            activity?.let {
                CastButtonFactory.setUpMediaRouteButton(it, menu, R.id.media_route_menu_item)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)

        // Subscribes only if the owner is already known. enableControls then applies the
        // remembered requested state to the freshly bound views.
        val dataRepository = owner?.dataRepository
        dataRepository?.subscribeToChanges(this)
        bindViews(view)
        enableControls(isControlsEnabled)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an owner, none of the lock state, flow collectors or tooltip observers below are
        // set up.
        if (owner == null) return

        // isLockActive outlives the view, so a re-created view is put back into the same mode.
        // Both branches also send a lock tracking event.
        if (isLockActive) lock() else unlock()

        // Each friction model delivered while the view is at least STARTED rebinds the view model
        // in the activity's lifecycle scope with the presenter's tracker.
        owner!!.dataRepository.frictionFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
            viewModel.bind(requireActivity().lifecycleScope, it, owner!!.presenter.tracker)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Re-applies the stored requested state whenever the friction permission changes, so
        // enableControls recomputes the gated value.
        viewModel.canUseFeatureFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
            enableControls(isControlsEnabled)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        if (owner!!.isChromeBook) {
            btnPlayPause.requestFocus()
        }

        // The lambda maps a tooltip target key to its anchor view. Only "record" resolves, to
        // recordButton; other keys give null.
        observeTooltips(this, tooltipEvents, lockEvents, actionResolver) {
            when (it) {
                "record" -> recordButton
                else -> null
            }
        }

        // Friction tooltips use the same mechanism, anchored on the seek bar for the "control"
        // target.
        observeTooltips(this, viewModel.uiModelFlow, viewModel.featureUsedEvents, actionResolver) {
            when (it) {
                "control" -> view.findViewById<View>(R.id.seekbar)
                else -> null
            }
        }
    }

    /**
     * Cancels any pending hide and forces the overlay visible. The overlay stays up until
     * enableAutoHide or tickle re-arms the timer.
     */
    override fun disableAutoHide() {
        hideTimerEnabled = false
        handler.removeCallbacks(hideRunnable)
        showOverlay()
    }

    /**
     * Does nothing while paused or while the seek tooltip is on screen. The tooltip's dismiss
     * handler calls this again once it closes.
     */
    override fun enableAutoHide() {
        if (playing && !TooltipPopup.isShowing(seekTooltip)) {
            hideTimerEnabled = true
            scheduleAutoHide()
        }
    }

    override fun getTileListener(): BaseTileEventListener = tileListener

    fun hideOverlay() {
        // A null context means the fragment is detached, so the owner is not asked to hide
        // anything.
        if (context == null) return
        owner?.hideContentOverlay()
    }

    override fun observeFriction(model: FrictionNetworkModel?, coroutineScope: CoroutineScope) {
        if (owner == null) return
        viewModel.bind(coroutineScope, model, owner!!.presenter.tracker)
    }

    fun onOverlayRefreshed(overlay: PlayerOverlay?) {
        if (overlay != null) {
            // Only a non-null overlay refreshes the live state and rebinds the views.
            owner?.presenter?.refreshLive(overlay)
            bindOverlay(overlay)
        }
    }

    override fun onOverlayChanged(overlay: PlayerOverlay?) {
        if (!isAdded) return
        bindOverlay(overlay)
    }

    override fun onPlayWhenReadyChanged(isPlaying: Boolean) {
        if (owner == null) return
        // Ignored while the fragment is attached but no player params exist yet.
        if (isAdded && owner!!.dataRepository.playerParams == null) return
        playing = isPlaying
        // Playing arms the hide timer and refreshes progress. Pausing keeps the overlay shown and
        // refreshes progress only for live streams.
        if (isPlaying) {
            enableAutoHide()
            updateViews()
        } else {
            disableAutoHide()

            if (owner!!.presenter.controller.isLiveStream) {
                updateViews()
            }
        }
    }

    /**
     * The stream goes to the controller first so that the progress and visibility updates read it.
     * The seek tooltip check is posted 1000 ms later on the handler, and then the stream is marked
     * initialized.
     */
    override fun onPlayerParamsChanged(playerParams: PlayerParams?) {
        if (playerParams == null) return
        val stream = playerParams.stream
        seekBarController?.setStream(stream)

        updateSeekPosition()
        updateControlsVisibility()
        // Track-locked params leave the track button as it is.
        if (!PlayerParams.isTrackSelectionLocked(playerParams)) {
            updateTrackButton()
        }

        handler.postDelayed({
            maybeShowSeekTooltip()
        }, 1000)
        initialized = true
    }

    override fun onTrackChanged(manager: TrackManager?) {
        val playerParams = owner?.dataRepository?.playerParams
        if (!PlayerParams.isTrackSelectionLocked(playerParams)) {
            updateTrackButton()
        }
    }

    /**
     * Returns early if detached or ownerless. The checks below only ever set buttons to GONE; null
     * params leave them untouched. updateControlsVisibility then re-applies the seek-control
     * state.
     */
    fun showOverlay() {
        val c = context ?: return
        if (owner == null) return

        val animation = AnimationUtils.loadAnimation(c, R.anim.top_down)
        toolbar.visibility = View.VISIBLE
        toolbar.startAnimation(animation)

        val playPauseParams = owner!!.dataRepository.playerParams
        // Play/pause is hidden when the params forbid it.
        if (playPauseParams != null && !playPauseParams.allowsPlayPause()) {
            btnPlayPause.visibility = View.GONE
        }

        // An active paywall hides recording, as do params that disallow it below.
        if (owner!!.dataRepository.paywall != null) {
            recordButton?.visibility = View.GONE
        }

        val pipParams = owner!!.dataRepository.playerParams
        if (pipParams != null && !pipParams.isPipAllowed()) {
            btnPip.visibility = View.GONE
        }

        val recordParams = owner!!.dataRepository.playerParams
        if (recordParams != null && !recordParams.isRecordAllowed()) {
            recordButton?.visibility = View.GONE
        }

        updateControlsVisibility()
    }

    /**
     * Shows the overlay and restarts the hide countdown when playback allows it.
     */
    override fun tickle() {
        showOverlay()
        enableAutoHide()
    }

    /** A tap on the video while the overlay is shown hides it. */
    override fun onHidden() {
        hideOverlay()
    }

    override fun onOverlayHidden(overlay: PlayerOverlay?) {
        onOverlayChanged(overlay)
    }

    /**
     * Intentionally empty overrides.
     */
    override fun hideControls() {
    }

    override fun refreshCountdown() {
    }

    override fun setTrackManager(trackManager: TrackManager?) {
        onTrackChanged(trackManager)
    }

    override fun setInteractive(enable: Boolean) {
        enableControls(enable)
    }

    /** Another control (brightness, volume) is done: the overlay hides again after the usual delay. */
    override fun pause() {
        enableAutoHide()
    }

    /**
     * Stops the hide timer without showing the overlay, unlike disableAutoHide.
     */
    override fun release() {
        hideTimerEnabled = false
        handler.removeCallbacks(hideRunnable)
    }

    /** The channel's past programs can be browsed (the reverse programme guide): the overlay has a previous program. */
    protected fun hasReverseEpg(): Boolean =
        owner?.dataRepository?.playerOverlay?.getPreviousProgramAction() != null

    override fun updateViews() {
        // Skipped while the user drags the seek bar, so controller updates do not move the thumb
        // under their finger.
        if (seekBarController?.isSeeking == true) return
        if (!isAdded) return

        val c = owner ?: return

        c.presenter.controller.run {
            val position = position
            val duration = duration
            seekBarController?.setProgress(position, duration)
        }
    }

    /**
     * Hides the toolbar and the whole control layout, leaving only the unlock panel, and emits a
     * lock event for the tooltip observer.
     */
    protected open fun lock() {
        AnalyticsTracker.trackLockButtonClicked(owner?.dataRepository?.playerOverlay, true)
        isLockActive = true
        lockEvents.tryEmit(Unit)
        toolbar.visibility = View.GONE
        overlayConstraintLayout.visibility = View.GONE
        vgUnlock.visibility = View.VISIBLE
    }

    /**
     * Restores the layout and then re-applies the control visibility, since the group may need to
     * stay hidden for unseekable streams.
     */
    protected open fun unlock() {
        AnalyticsTracker.trackLockButtonClicked(owner?.dataRepository?.playerOverlay, false)
        isLockActive = false
        vgUnlock.visibility = View.GONE
        toolbar.visibility = View.VISIBLE
        overlayConstraintLayout.visibility = View.VISIBLE
        updateControlsVisibility()
    }

    /**
     * Removing first keeps at most one pending hide, so each call restarts the countdown. Example:
     * calls at t=0 s and t=3 s hide the overlay at t=8 s.
     */
    private fun scheduleAutoHide() {
        handler.removeCallbacks(hideRunnable)
        if (hideTimerEnabled) {
            handler.postDelayed(hideRunnable, 5000L)
        }
    }

    /**
     * Skipped when a tooltip is showing, the owner is missing, the stream is known and unseekable,
     * the stream is live, or the fragment is detached. A null stream passes the seekable check.
     * TooltipsUtils then decides, under the "seek_bar_tooltip" key, whether it is still due.
     */
    private fun maybeShowSeekTooltip() {
        val c = context
        if (TooltipPopup.isShowing(seekTooltip)) return

        val o = owner ?: return
        val stream = o.dataRepository?.playerParams?.stream
        // The tooltip is only relevant on seekable, non-live content
        if (stream != null && !stream.isSeekable()) return
        if (o.presenter.isLiveStream()) return
        if (c == null) return
        if (TooltipsUtils.shouldDisplay(c, "seek_bar_tooltip")) {
            seekBarController?.anchorView?.let {
                showSeekTooltip(c, it)
            }
        }
    }

    private fun updateTrackButton() {
        // Example: 2 or more track filters show the button; 1, 0 or a null overlay hide it.
        val shouldDisplay = (owner?.dataRepository?.playerOverlay?.trackFilters?.size ?: 0) > 1
        trackButton?.visibility = if (shouldDisplay) View.VISIBLE else View.GONE
    }

    private fun setupToolbar(activity: Activity?) {
        // A dead activity gets no menu or toolbar setup. The casts below throw if the activity is
        // not an AppCompatActivity.
        if (!activity.isAliveActivity()) return
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).run {
            // The action bar title is blanked; the title is drawn in tvTitle instead.
            setupActionBar(this, toolbar)?.setTitle("")
        }
        toolbar.setNavigationOnClickListener {
            (activity as AppCompatActivity).onBackPressed()
        }
    }

    private fun bindOverlay(overlay: PlayerOverlay?) {
        if (overlay == null) return
        overlay.run {
            // When controls must be hidden, only the group is hidden and none of the other views
            // are rebound.
            if (hidePlayerControls) {
                controlsGroup?.visibility = View.GONE
            } else {
                toolbar.menu.findItem(R.id.media_route_menu_item)?.run {
                    isVisible = overlay.hasCastAction()
                }

                enableControls(isControlsEnabled)

                ImageLoader.loadChannelLogo(ivChannel, overlay.channelId)

                tvTitle.text = titleFormatter.build(tvTitle.textSize.toInt())
                // Selecting the title lets a marquee ellipsize scroll it.
                tvTitle.isSelected = true

                val broadcastTimestamp = getBroadcastTimestamp(this)
                // A positive timestamp appears only for programs that have already ended (see
                // getBroadcastTimestamp). Otherwise the date line is hidden.
                if (broadcastTimestamp > 0) {
                    tvBroadcastDate.visibility = View.VISIBLE
                    val resources = activity?.resources
                    resources
                        ?.let { res ->
                            tvBroadcastDate.text = DateFormatter.formatAirDate(res, broadcastTimestamp)
                        }
                } else {
                    tvBroadcastDate.visibility = View.GONE
                }

                // Only the first tooltip is emitted. The list is then cleared, so rebinding the
                // same overlay does not emit it again.
                if (!tooltips.isNullOrEmpty()) {
                    val tooltip = tooltips.first()
                    val tooltipString = ActionSerializer.serialize(tooltip)
                    // The model is converted by serializing it and decoding the text as the API
                    // tooltip model.
                    val tooltipData = getJsonSerializer().decodeFromString(ApiTooltipNetworkModel::class.serializer(), tooltipString)
                    tooltipEvents.tryEmit(tooltipData.toTooltipState())
                    tooltips.clear()
                }
            }
        }
    }

    /**
     * Maps each onDisplay label to its action. mapNotNull drops labels with no matching action,
     * and a null onDisplay gives null interactions.
     */
    private fun ApiTooltipNetworkModel.toTooltipState(): TooltipState {
        val formattedTitle = titleFormatter.toFormattedText()
        val formattedMessage = contentFormatter.toFormattedText()
        val interactions = onDisplay?.mapNotNull { key ->
            actions?.findActionByKey(ActionNetworkModel.Key.fromLabel(key))
        }
        return TooltipState(
            null,
            formattedTitle,
            formattedMessage,
            interactionsEntity = InteractionsEntity.Tooltip(interactions),
            closeAction = actions?.findActionByKey(ActionNetworkModel.Key.CLOSE),
            target = target
        )
    }

    /**
     * Example: start 1000, end 2000 and server time 3000 return 1000. An end time in the future,
     * or a non-positive start or end, returns -1.
     */
    private fun getBroadcastTimestamp(overlay: PlayerOverlay): Long {
        val startAtMs = overlay.video.startAtMs
        val endAtMs = overlay.video.endAtMs
        if (endAtMs > 0 && endAtMs < ServerTime.now() && startAtMs > 0) {
            return startAtMs
        }
        return -1L
    }

    /**
     * Unknown params count as unseekable, so the group is hidden even when controls are enabled.
     */
    private fun updateControlsVisibility() {
        val seekable = owner?.dataRepository?.playerParams?.stream?.isSeekable() == true
        enableControls(isControlsEnabled)
        if (!seekable) controlsGroup?.visibility = View.GONE
    }

    /**
     * Same progress refresh as updateViews but without the seeking guard.
     */
    private fun updateSeekPosition() {
        if (!isAdded) return

        val o = owner ?: return

        val position = o.presenter.controller.position
        val duration = o.presenter.controller.duration
        seekBarController?.setProgress(position, duration)
    }

    /**
     * Ignores clicks while the owner is missing. Friction-gated actions report the use first and
     * run only if the permission value is not false (null counts as allowed). Every click then
     * reports the seek tooltip dismissal and restarts the hide countdown.
     */
    protected inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val o = owner ?: return
            val presenter = o.presenter

            when (v.id) {
                R.id.btn_play_pause -> presenter.togglePlayPause()
                R.id.btn_start_over -> {
                    viewModel.onFrictionFeatureUsed(v)
                    if (viewModel.canUseFeatureFlow.value != false) {
                        isStartingOver = true
                        presenter.startOver()
                    }
                }
                R.id.btn_live -> {
                    viewModel.onFrictionFeatureUsed(v)
                    if (viewModel.canUseFeatureFlow.value != false) {
                        presenter.backToLive()
                    }
                }
                R.id.trackButton -> presenter.showTrackDialog()
                R.id.aspectRatioButton -> presenter.toggleAspectRatio()
                R.id.btn_pip -> o.pip()
                R.id.lockButton -> lock()
                R.id.unlockButton -> unlock()
                R.id.recordButton -> presenter.recordAction(requireActivity())
                // Both buttons open the same panel: true for the remote view, false for the
                // reverse one. The cast throws outside PlayerMobileActivity.
                R.id.btn_open_remote -> (activity as PlayerMobileActivity).toggleRemoteProgramPanel(true)
                R.id.btn_open_reverse -> (activity as PlayerMobileActivity).toggleRemoteProgramPanel(false)
                R.id.rewindButton -> {
                    viewModel.onFrictionFeatureUsed(v)
                    if (viewModel.canUseFeatureFlow.value != false) {
                        presenter.rewind()
                        showRewindHint()
                    }
                }

                R.id.forwardButton -> {
                    viewModel.onFrictionFeatureUsed(v)
                    if (viewModel.canUseFeatureFlow.value != false) {
                        presenter.fastForward()
                        showFastForwardHint()
                    }
                }
            }

            val args = overlayTrackingParams(owner!!.dataRepository.playerOverlay)
            TooltipsUtils.trackDismissed(seekTooltip, "clicked_elsewhere", args)
            scheduleAutoHide()
        }
    }

    /**
     * translationX is absolute, so the hint slides to +32 px while fading in over 500 ms and then
     * fades out moving to -32 px. The rewind hint mirrors this.
     */
    private fun showFastForwardHint() {
        forwardHintView?.run {
            animate().alpha(1f).translationX(32f).setDuration(500).withEndAction {
                fadeOutFastForwardHint(this)
            }.start()
        }
    }

    private fun showRewindHint() {
        rewindHintView?.run {
            animate().alpha(1f).translationX(-32f).setDuration(500).withEndAction {
                fadeOutRewindHint(this)
            }.start()
        }
    }

    private fun fadeOutFastForwardHint(view: TextView) {
        view.animate().alpha(0f).translationX(-32f).setDuration(500).start()
    }

    private fun fadeOutRewindHint(view: TextView) {
        view.animate().alpha(0f).translationX(32f).setDuration(500).start()
    }

    /**
     * Called when the tooltip's 5000 ms display ends. Tracking is skipped if the fragment is
     * detached.
     */
    private fun onSeekTooltipDismissed() {
        if (!isAdded) return
        val args = overlayTrackingParams(owner!!.dataRepository.playerOverlay)
        trackTooltipEvent(
            args, seekTooltip?.getTrackingName(), "tooltip_dismissed_after_delay", TooltipsUtils.getTrackingExtra(seekTooltip)
        )
    }

    /**
     * Returns false so the touch is not consumed and still reaches the views below. The dismissal
     * is stored under the same key that maybeShowSeekTooltip checks.
     */
    private fun onSeekTooltipTouch(context: Context, v: View?, event: MotionEvent?): Boolean {
        val args = overlayTrackingParams(owner!!.dataRepository.playerOverlay)
        TooltipsUtils.trackDismissed(seekTooltip, "clicked_elsewhere", args)
        dismissSeekTooltip(context)
        return false
    }

    private fun dismissSeekTooltip(context: Context) {
        TooltipsUtils.setDismissed(context, "seek_bar_tooltip")
    }

    /**
     * After the popup is shown, the tooltip key is recorded as displayed.
     */
    private fun showSeekTooltip(context: Context, target: View) {
        if (seekTooltip != null) return
        if (owner == null) return

        seekTooltip = TooltipPopup(context, target, "seek_bar_tooltip").apply {
            setGravity(48)
            setTouchHandler { v, event ->
                onSeekTooltipTouch(context, v, event)
            }
            // When the popup closes, enableAutoHide runs again, since the timer was held back
            // while it showed.
            setDismissHandler {
                this@ContentMobileOverlay.enableAutoHide()
            }
            show(context.getString(R.string.tooltip_seekbar), 5000L) {
                onSeekTooltipDismissed()
            }
        }
        TooltipsUtils.setDisplayed(context, "seek_bar_tooltip")
    }

    /**
     * Events for the player page pass the ignore filter, are queued, and the queue is then
     * processed at once on the calling thread.
     */
    class TileEventListener : BaseTileEventListener() {
        override fun onTileEvent(event: TileEvent) {
            // Tile events need no handling in the player overlay
        }

        override fun onTileEventReceived(event: TileEvent) {
            if (!isEventIgnored(Pages.PLAYER.slug, event)) {
                queueEvent(event)
                logWarning("processPendingEvents() should be called asynchronously")
                processPendingEvents()
            }
        }
    }
}
