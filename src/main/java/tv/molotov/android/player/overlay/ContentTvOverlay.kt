/*
 * Builds a leanback player overlay for TV: a rows fragment holding an optional player controls row
 * plus subclass rows, and two horizontal program lists (remote and EPG) whose visibility is driven
 * by a MotionLayout moving between playback, remote programs and EPG programs states. The host
 * activity, cast to PlayerOwner in onCreate, supplies the data repository, presenter and overlay
 * view model that every other method reads, so onCreate must run before onCreateView. View model
 * flows feed the program lists, tile events refresh live rows and may post new player params, and
 * friction state gates seeking. Controls auto-hide through a delayed MSG_AUTO_HIDE message; when
 * it fires, onHidden asks the owner to hide the overlay and resets rowsInitialized so the next
 * setupRowAdapter call rebuilds the rows.
 */
package tv.molotov.android.player.overlay

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentActivity
import androidx.leanback.R
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ItemAlignmentFacet
import androidx.leanback.widget.PlaybackRowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import tv.molotov.android.component.tv.row.ItemType
import tv.molotov.android.player.AutoHideCallback
import tv.molotov.android.player.ZappingToast
import tv.molotov.android.player.friction.ui.FrictionCallback
import tv.molotov.android.player.owner.BasePlayerActivity
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.android.player.row.ActionFocus
import tv.molotov.android.player.row.CustomOnActionClickedListener
import tv.molotov.android.player.row.ActionRowPresenter as PlayerControlsRow
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.model.TileWrapperTv
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.Videos
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.onClick
import tv.molotov.model.player.FrictionNetworkModel
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.tracking.TrackPage
import unnamed.ChannelLabels
import tv.molotov.android.player.friction.ui.FrictionOverquotaViewModel as FrictionController
import tv.molotov.component.tooltip.observeTooltips
import unnamed.Logger
import unnamed.PlayerRowPresenterSelector as OverlayPresenterSelector
import androidx.leanback.app.RowsSupportFragment as OverlayRowsFragment
import unnamed.PlayerOverlayViewModel
import unnamed.PlayerConfig as PlayerParams
import tv.molotov.android.ws.asset.VideoUtils as PlayerParamsFactory
import unnamed.ProgramsAdapter
import unnamed.SectionRowFactory as RowAdapterUpdates
import unnamed.SectionRow
import unnamed.SpacingItemDecoration
import unnamed.AbstractTileEventListener as TileEventHandler
import unnamed.isEventIgnored
import unnamed.TrackPages

/**
 * Subclasses supply the rows container id and add their own rows in setupRows, which runs after
 * the adapter exists and after the optional controls row is added.
 */
abstract class ContentTvOverlay : BaseOverlayFragment() {

    /**
     * Set to INVISIBLE by hideControls and to VISIBLE by showControlsOverlay, while the container
     * keeps its own visibility.
     */
    private var controlsView: View? = null
    private var controlsContainer: ViewGroup? = null

    private var motionLayout: MotionLayout? = null

    private var remoteProgramsRecycler: RecyclerView? = null
    private var epgProgramsRecycler: RecyclerView? = null
    private var titleView: TextView? = null

    private var epgTitleView: TextView? = null

    private var remoteAdapter: ProgramsAdapter? = null
    private var epgAdapter: ProgramsAdapter? = null

    /**
     * The major offset is picked when the first grid row is selected or the grid is missing, the
     * minor offset otherwise; both are read from leanback dimensions in onCreateView.
     */
    private var majorFadeTranslateY = 0
    private var minorFadeTranslateY = 0
    private var currentFadeTranslateY = 0
    /**
     * Set by setControlsVisible; on a new view, a true value restarts the fade timer.
     */
    private var controlsShown = false
    private var controlsAlpha = 0
    private var itemClickedListener: BaseOnItemViewClickedListener<Any>? = null
    private var itemSelectedListener: BaseOnItemViewSelectedListener<Any>? = null
    /**
     * Assigned by setupItemClickListener and called by itemClickedWrapper after the primary
     * listener, so tile navigation runs for every click on a section row.
     */
    private var secondaryClickListener: BaseOnItemViewClickedListener<Any>? = null
    private var rowsFragment: OverlayRowsFragment? = null
    /**
     * Both fields hold the same adapter after setupRowAdapter; this one feeds presenter alignment
     * and program action updates, and rowAdapterRef serves row additions and lookups.
     */
    private var rowAdapter: ArrayObjectAdapter? = null
    private var rowAdapterRef: ArrayObjectAdapter? = null
    /**
     * Stays 0 until onCreateView sets 5000, so a timer scheduled before the view exists would fire
     * with no delay.
     */
    private var fadeDelayMs = 0
    private var zappingToast: ZappingToast? = null
    /**
     * Last overlay uid seen by refreshPlayerOverlay; a change is the only trigger for rebinding
     * the controls row.
     */
    private var currentChannelUid: String? = null

    private val actionListener: CustomOnActionClickedListener = ActionClickListener()

    private val trackPage: TrackPage = TrackPages.PLAYER

    /**
     * Remembered so enableControls can be re-applied with the same flag whenever friction state or
     * visibility changes.
     */
    private var controlsEnabled = true

    private val frictionController: FrictionController by inject()
    private val actionResolver: ActionResolver by inject()
    private val appInfos: AppInfos by inject()

    /**
     * Cleared in onDestroy, so any callback that runs later finds null and exits through its null
     * checks.
     */
    private var playerOwner: PlayerOwner? = null

    /**
     * Guards setupRowAdapter against building a second adapter; onCreateView and onHidden reset it
     * so the rows are rebuilt on the next call.
     */
    private var rowsInitialized = false

    /**
     * Anchor for tooltips requested under the id "control", and compared with the start over
     * action on DPAD_UP.
     */
    private var lastFocusedView: View? = null

    private var rootView: View? = null

    private var playerControlsRow: PlayerControlsRow? = null

    private var autoHideEnabled = true

    private var progressBarManager = ProgressBarManager()

    /**
     * Created with the no-arg constructor, so it posts to the looper of the thread that constructs
     * the fragment; release clears everything still queued on it.
     */
    private val hideHandler = Handler()

    /**
     * Handles UI Messages. Currently the only supported message is for auto-hiding
     * the controls overlay.
     */
    private val uiHandler: Handler = object : Handler() {
        // Rechecks autoHideEnabled when the message fires, so a message that was not removed still
        // cannot hide the overlay while auto-hide is off.
        override fun handleMessage(message: Message) {
            if (message.what == MSG_AUTO_HIDE && autoHideEnabled) {
                onHidden()
            }
        }
    }


    private val tileEventListener: TileEventHandler = object : TileEventHandler() {
        override fun onTileEvent(event: TileEvent) {
            onTileUpdated(event)
        }

        override fun onTileEventReceived(event: TileEvent) {
            // Events that isEventIgnored rejects for this page's slug stop here before applyEvent.
            if (isEventIgnored(getTrackPage().slug, event)) return
            applyEvent(event)
        }
    }


    private val programActionListener: ProgramActionResponseListener = object : ProgramActionResponseListener {
        override fun onProgramActionResponse(response: ProgramActionResponse?, action: Int) {
            // Applies the response for the given action code to every row in rowAdapter; nothing
            // happens until setupRowAdapter has created it.
            RowAdapterUpdates.updateProgramActions(rowAdapter, response, action)
        }
    }
    /**
     * Handed to the controls row through getAutoHideCallback; each call goes through
     * setControlsOverlayAutoHideEnabled, which also shows the overlay.
     */
    private val autoHideCallback: AutoHideCallback =
        object : AutoHideCallback {
            override fun disableAutoHide() {
                setControlsOverlayAutoHideEnabled(false)
            }

            override fun enableAutoHide() {
                setControlsOverlayAutoHideEnabled(true)
            }
        }

    private val frictionCallback: FrictionCallback = object : FrictionCallback {
        override fun onSeekStartOver(view: View?) {
            // Keeps the view as the tooltip anchor before reporting the friction feature use, and
            // skips the report when the view is null.
            lastFocusedView = view
            view?.let { frictionController.onFrictionFeatureUsed(it) }
        }
    }
    /**
     * Installed once on each rows fragment; the inner listeners can change later without
     * registering the fragment again, and the primary one runs first.
     */
    private var itemClickedWrapper: BaseOnItemViewClickedListener<Any>? =
        BaseOnItemViewClickedListener<Any> { itemViewHolder, item, rowViewHolder, row ->
            if (itemClickedListener != null) {
                itemClickedListener?.onItemClicked(itemViewHolder, item, rowViewHolder, row)
            }

            if (secondaryClickListener != null) {
                secondaryClickListener?.onItemClicked(itemViewHolder, item, rowViewHolder, row)
            }
        }
    private var itemSelectedWrapper: BaseOnItemViewSelectedListener<Any>? =
        BaseOnItemViewSelectedListener<Any> { itemViewHolder, item, rowViewHolder, row ->
            if (itemSelectedListener != null) {
                itemSelectedListener?.onItemSelected(itemViewHolder, item, rowViewHolder, row)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity must implement PlayerOwner or the cast throws; setting it here makes the
        // owner available to onCreateView.
        playerOwner = activity as PlayerOwner
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = layoutInflater.inflate(
            getLayoutId(), viewGroup,
            false
        )


        // Paired with the unsubscribe in onDestroy; repository changes arrive through the
        // onOverlay and onPlayerParams callbacks below.
        playerOwner?.dataRepository?.subscribeToChanges(this)
        // Each new view gets a fresh rows fragment, and the flag reset lets setupRowAdapter attach
        // a new adapter to it.
        rowsFragment = OverlayRowsFragment()
        rowsInitialized = false
        val resources = resources

        rootView = view.findViewById(R.id.overlayRoot)

        controlsContainer = rootView?.findViewById(rowsContainerId())
        controlsView = rootView?.findViewById(R.id.overlayControls)
        motionLayout = rootView?.findViewById(R.id.overlayMotionLayout)
        titleView = rootView?.findViewById(R.id.remoteProgramsTitle)
        remoteProgramsRecycler = rootView?.findViewById(R.id.remoteProgramsList)
        epgTitleView = rootView?.findViewById(R.id.epgProgramsTitle)
        epgProgramsRecycler = rootView?.findViewById(R.id.epgProgramsList)

        fadeDelayMs = 5000
        majorFadeTranslateY = resources.getDimensionPixelSize(R.dimen.lb_playback_major_fade_translate_y)
        minorFadeTranslateY =
            resources.getDimensionPixelSize(R.dimen.lb_playback_minor_fade_translate_y)
        zappingToast = rootView?.findViewById(R.id.zappingToast)
        // The transaction goes through the activity's fragment manager, and commit is
        // asynchronous, so the fragment's grid view may not exist yet when this method returns.
        rowsFragment?.let { fragment ->
            val fm = context as FragmentActivity
            val fragmentTransaction = fm.supportFragmentManager.beginTransaction()

            fragmentTransaction.replace(
                rowsContainerId(),
                fragment
            )
            fragmentTransaction.commit()
            fragment.setOnItemViewSelectedListener(itemSelectedWrapper)
            fragment.setOnItemViewClickedListener(itemClickedWrapper)
        }

        controlsAlpha = 255
        // The root view must be a ViewGroup or this cast throws.
        progressBarManager.setRootView(rootView as ViewGroup)

        val activity = activity
        if (activity != null) {
            // Both the row adapter and the tile click listener need an activity, so neither is set
            // up while the fragment is detached.
            setupRowAdapter(activity)
            setupItemClickListener()
        }

        if (controlsShown && autoHideEnabled) {
            scheduleFadeTimer()
        }

        // Posted so the committed rows fragment has a chance to create its grid; if the grid is
        // still null, installGridInterceptors does nothing.
        rootView?.post { installGridInterceptors(activity) }

        // Null when there is no context, in which case both lists are created without spacing
        // decorations.
        val dividerSize: Int? = context?.resources?.getDimensionPixelSize(R.dimen.player_program_spacing)
        val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        remoteProgramsRecycler?.layoutManager = layoutManager
        if (dividerSize != null) {
            remoteProgramsRecycler?.addItemDecoration(
                SpacingItemDecoration(
                    dividerSize,
                    false,
                    false,
                    1000
                )
            )
        }

        // Back hides the whole overlay, the second callback stops the presenter's ping, and the
        // scroll callback stores state and moves the layout to the remote programs state.
        remoteAdapter = ProgramsAdapter(
            appInfos,
            { onToolbarBack() },
            { stopPingFromRow() },
            { position: Int, isFreePosition: Boolean -> onRemoteScrolled(position, isFreePosition) }
        )

        remoteProgramsRecycler?.adapter = remoteAdapter

        val layoutManagerE = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        epgProgramsRecycler?.layoutManager = layoutManagerE
        if (dividerSize != null) {
            epgProgramsRecycler?.addItemDecoration(
                SpacingItemDecoration(
                    dividerSize,
                    false,
                    false,
                    1000
                )
            )
        }

        // Same wiring as the remote list, except that back goes through hideContentFromRemote and
        // scrolling targets the EPG state.
        epgAdapter = ProgramsAdapter(
            appInfos,
            { hideContentFromRemote() },
            { stopPingFromEpg() },
            { position: Int, isFreePosition: Boolean -> onEpgScrolled(position, isFreePosition) }
        )

        epgProgramsRecycler?.adapter = epgAdapter

        // Collects only while the view is at least STARTED; program events refill a list and
        // channel events open the current channel.
        playerOwner?.playerOverlayViewModel?.remoteEvents()
            ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            ?.onEach { topOperation ->
                when (topOperation) {
                    is PlayerOverlayViewModel.OverlayEvent.Programs -> updateTopRow(topOperation)
                    is PlayerOverlayViewModel.OverlayEvent.Channel -> handleChannelAction(topOperation)
                }
            }?.launchIn(viewLifecycleOwner.lifecycleScope)
        // EPG events share the handler, and updateTopRow tells the two lists apart by the event's
        // subtype.
        playerOwner?.playerOverlayViewModel?.epgEvents()
            ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            ?.onEach { topOperation ->
                when (topOperation) {
                    is PlayerOverlayViewModel.OverlayEvent.Programs -> updateTopRow(topOperation)
                    is PlayerOverlayViewModel.OverlayEvent.Channel -> handleChannelAction(topOperation)
                }
            }?.launchIn(viewLifecycleOwner.lifecycleScope)

        // The focus catcher is an invisible target: moving focus onto it steps the MotionLayout
        // back one state and moves focus to a real item.
        rootView?.findViewById<View>(R.id.focusCatcher)?.let {
            it.setOnFocusChangeListener { focusedView, hasFocus ->
                onControlsFocusChanged(
                    view,
                    focusedView,
                    hasFocus,
                )
            }
        }


        return view
    }

    override fun onDestroy() {
        playerOwner?.let {
            it.dataRepository?.unSubscribeToChanges(this)
        }
        playerOwner = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        playerOwner?.let {
            // Re-syncs with the controller on every resume, which refreshes the countdown and
            // turns auto-hide on or off to match play state.
            onPlayWhenReadyChanged(it.presenter.controller.playWhenReady)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The emitted value is ignored here; enableControls reads canUseFeatureFlow.value itself,
        // so each emission only re-evaluates whether seeking is allowed.
        frictionController.canUseFeatureFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { enableControls(controlsEnabled) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Tooltips are anchored by findControlView; an id it does not know yields null.
        observeTooltips(
            this,
            frictionController.uiModelFlow,
            frictionController.featureUsedEvents,
            actionResolver
        ) { actionId -> findControlView(actionId) }
    }

    /**
     * Only "control" resolves, to the last view recorded by a start over press or the friction
     * callback.
     */
    private fun findControlView(id: String): View? = when (id) {
        "control" -> lastFocusedView
        else -> null
    }

    protected abstract fun setupRows()
    /**
     * Used both to find controlsContainer and as the container the rows fragment replaces.
     */
    abstract fun rowsContainerId(): Int

    open fun getTrackPage(): TrackPage {
        return trackPage
    }

    open fun getAutoHideCallback(): AutoHideCallback {
        return autoHideCallback
    }

    protected fun getOverlayRootView(): View? {
        return rootView
    }

    /**
     * Null until setupRowAdapter runs; subclasses add their rows to it in setupRows.
     */
    protected fun getRowsAdapter(): ArrayObjectAdapter? {
        return rowAdapterRef
    }

    protected fun getRowsFragment(): OverlayRowsFragment? {
        return rowsFragment
    }

    override fun getTileListener(): TileEventHandler {
        return tileEventListener
    }

    /**
     * Flips auto-hide to the opposite value and back to force a fresh show. If auto-hide was on:
     * off (shows, stops timer), stop, show, on (shows, schedules a full 5000 ms). If it was off:
     * on, stop, show, off, which ends with controls shown and no timer.
     */
    override fun tickle() {
        refreshPlayerOverlay()

        val autoHideSave = isControlsOverlayAutoHideEnabled()

        setControlsOverlayAutoHideEnabled(!autoHideSave)
        stopFadeTimer()
        showControlsOverlay()
        setControlsOverlayAutoHideEnabled(autoHideSave)
    }

    private fun dispatchTouchToActivity(activity: FragmentActivity?, event: MotionEvent): Boolean {
        // The activity must be a BasePlayerActivity; its return value decides whether the grid
        // treats the touch as consumed.
        return (activity as BasePlayerActivity).updateOverlaysOnInputEvent(event)
    }

    private fun dispatchKeyToActivity(activity: FragmentActivity?, event: KeyEvent): Boolean {
        when (event.keyCode) {
            // Leaving the start over action upward, or pressing down anywhere, cancels a pending
            // friction job before the key is forwarded.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (lastFocusedView?.id == R.id.start_over_action) {
                    frictionController.cancelFeatureJob()
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> frictionController.cancelFeatureJob()
        }
        return (activity as BasePlayerActivity).updateOverlaysOnInputEvent(event)
    }

    /**
     * Shows the views and reapplies the enable state but schedules no timer; callers that want
     * auto-hide schedule it themselves.
     */
    fun showControlsOverlay() {
        controlsContainer?.visibility = View.VISIBLE
        controlsView?.visibility = View.VISIBLE

        setControlsVisible(true, true)
        enableControls(controlsEnabled)
    }

    override fun refreshCountdown() {
        // Skipped while detached because the seek bar belongs to this fragment's controls row.
        if (!isAdded) {
            return
        }
        updateSeekBar()
    }

    private fun scheduleFadeTimer() {
        // Removing first keeps at most one hide message pending, and each call restarts the full
        // delay.
        uiHandler.removeMessages(MSG_AUTO_HIDE)
        uiHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, fadeDelayMs.toLong())
    }

    private fun stopFadeTimer() {
        uiHandler.removeMessages(MSG_AUTO_HIDE)
    }


    /**
     * Hiding cancels the pending auto-hide; visibility itself is changed by the callers, not here.
     */
    private fun setControlsVisible(visible: Boolean, withAnimation: Boolean) {
        controlsShown = visible
        if (!visible) {
            stopFadeTimer()
        }
        val grid = getVerticalGridView()
        // The controls row is added at index 0, so selecting it counts as the header row and gets
        // the major offset.
        val headerRow = grid == null || grid.selectedPosition == 0
        currentFadeTranslateY = if (headerRow) majorFadeTranslateY else minorFadeTranslateY

        // Accessibility announcements are made only for animated changes, so the silent hide in
        // setupRowAdapter announces nothing.
        if (withAnimation) {
            rootView?.announceForAccessibility(
                if (visible) {
                    context?.getString(R.string.lb_playback_controls_shown)
                } else {
                    context?.getString(R.string.lb_playback_controls_hidden)
                }
            )
        }
    }

    private fun getVerticalGridView(): VerticalGridView? {
        return rowsFragment?.verticalGridView
    }

    /**
     * Any call while added also shows the overlay; enabling restarts the timer and disabling
     * cancels it.
     */
    private fun setControlsOverlayAutoHideEnabled(enabled: Boolean) {
        autoHideEnabled = enabled
        if (isAdded) {
            showControlsOverlay()
            if (enabled) {
                scheduleFadeTimer()
            } else {
                stopFadeTimer()
            }
        }
    }

    private fun isControlsOverlayAutoHideEnabled(): Boolean {
        return autoHideEnabled
    }

    private fun updateSeekBar() {
        // Reads position and duration fresh from the controller; without an owner or controls row
        // nothing changes.
        val owner = playerOwner ?: return
        val position = owner.presenter.controller.position
        val duration = owner.presenter.controller.duration
        playerControlsRow?.updateSeekBar(position, duration, owner.dataRepository.playerParams)
    }

    private fun onTileUpdated(event: TileEvent) {
        // Only broadcast start events are handled; every other tile event type is ignored.
        if ("epg.broadcast.start" != event.type) {
            return
        }
        if (playerOwner == null) {
            return
        }

        try {
            val tile: Tile = event.tile
            val dataRepository = playerOwner!!.dataRepository
            // Only refresh if we're watching the live stream of this channel
            if (playerOwner!!.presenter.isLiveStream() && Videos.isSameChannel(
                    dataRepository.playerOverlay,
                    tile
                ) && dataRepository.playerParams != null
            ) {
                val currentOverlay = dataRepository.playerOverlay
                // Create a new overlay from the Tile
                val newOverlayStart: PlayerOverlay =
                    Tiles.createPlayerOverlay(tile, currentOverlay?.trackFilters)
                val playerParams: PlayerParams = dataRepository.playerParams!!
                postPlayerParamsUpdate(event, newOverlayStart, PlayerParamsFactory.applyTileToParams(playerParams, tile))
            }
        } catch (e: Exception) {
            Logger.logError(e, "Error updating the current video")
        }

        // A separate try block so a failure updating the player still lets the live rows update.
        try {
            val rowCount = rowAdapterRef?.size() ?: 0
            for (row in 0 until rowCount) {
                val rowO = rowAdapterRef?.get(row)
                // Only SectionRow entries are updated, and their inner adapter must be an
                // ArrayObjectAdapter; a failed cast is caught and logged.
                if (rowO is SectionRow<*>) {
                    RowAdapterUpdates.updateTiles(
                        rowO.adapter as ArrayObjectAdapter,
                        event,
                        getTrackPage().slug
                    )
                }
            }
        } catch (e: Exception) {
            Logger.logError(e, "Error updating the live section")
        }
    }

    /**
     * Posts the player params update to the handler's thread.
     */
    private fun postPlayerParamsUpdate(
        event: TileEvent,
        newOverlay: PlayerOverlay,
        updatedPlayerParam: PlayerParams
    ) {
        // Runs later on hideHandler's looper and reads playerOwner at that time, so after
        // onDestroy the update is dropped.
        hideHandler.post(Runnable {
            try {
                playerOwner?.presenter?.playerParamsChanged(
                    newOverlay,
                    updatedPlayerParam
                )
            } catch (ex: Exception) {
                val channelId = event.tile?.getChannelId()
                // Logs the channel label and id read from the event's tile.
                Logger.logError(ex, "error when updating overlay " + ChannelLabels.labelOf(channelId) + " (" + channelId + ")")
            }
        })
    }

    private fun refreshPlayerOverlay() {
        val owner = playerOwner ?: return
        val dataRepository = owner.dataRepository
        val overlay = dataRepository.playerOverlay ?: return
        // Uid A followed by A again rebinds once; only A followed by B triggers a second rebind.
        if (currentChannelUid != overlay.uid) {
            currentChannelUid = overlay.uid
            playerControlsRow?.let { row ->
                row.onParamChanged(dataRepository)
                notifyRowChanged(row)
            }
            updateSeekBar()
        }
    }

    private fun notifyRowChanged(row: Any) {
        // indexOf returns -1 when the row was never added, and then no change is notified.
        val adapter = rowAdapterRef ?: return
        val index = adapter.indexOf(row)
        if (index >= 0) {
            adapter.notifyArrayItemRangeChanged(index, 1)
        }
    }

    private fun setupRowAdapter(activity: Activity) {
        // The flag is set before building so a nested call cannot create a second adapter.
        if (rowsInitialized) return
        rowsInitialized = true

        // The selector reads and writes the focused action id through the view model, so focus
        // survives rebuilding the adapter; View.NO_ID stands for nothing stored.
        val adapter = ArrayObjectAdapter(OverlayPresenterSelector(
            this,
            { playerOwner?.playerOverlayViewModel?.focusedActionId() ?: View.NO_ID },
            { id: Int -> playerOwner?.playerOverlayViewModel?.setFocusedActionId(id) }
        ))
        this@ContentTvOverlay.rowAdapter = adapter

        // Facets are added before the adapter reaches the fragment, so the first bind already uses
        // them.
        setPlaybackRowPresenterAlignment()

        rowsFragment?.adapter = adapter

        rowAdapterRef = adapter

        val overlay = playerOwner?.dataRepository?.playerOverlay
        // With player controls hidden, only the subclass rows are added and controls are marked
        // hidden without an announcement.
        if (overlay != null && overlay.hidePlayerControls) {
            setupRows()
            setControlsVisible(false, false)
            return
        }
        // Otherwise add the player controls row
        addPlayerControlsRow(activity)
        setupRows()
    }

    private fun setPlaybackRowPresenterAlignment() {
        val presenters = rowAdapter?.presenterSelector?.presenters ?: return
        for (presenter in presenters) {
            if (presenter is PlaybackRowPresenter) {
                // This facet maintains vertical alignment of the PlaybackRow
                // with other rows of same height.
                if (presenter.getFacet(ItemAlignmentFacet::class.java) == null) {
                    val facet = ItemAlignmentFacet()
                    val def1: ItemAlignmentFacet.ItemAlignmentDef = ItemAlignmentFacet.ItemAlignmentDef()
                    def1.setItemAlignmentOffset(0)
                    def1.setItemAlignmentOffsetPercent(100f)
                    facet.setAlignmentDefs(arrayOf(def1))
                    presenter.setFacet(ItemAlignmentFacet::class.java, facet)
                }
            }
        }
    }

    private fun addPlayerControlsRow(activity: Activity) {
        val owner = playerOwner
        if (owner == null) {
            return
        }
        val dataRepository = owner.dataRepository
        // Reads playerOwner again after the null check above; the row shares the controller and
        // repository with the presenter.
        val controller = playerOwner!!.presenter.controller
        val controlRow = PlayerControlsRow(
            controller,
            actionListener,
            dataRepository,
            frictionCallback,
            getAutoHideCallback()
        )
        playerControlsRow = controlRow
        controlRow.bindActions(activity)
        rowAdapterRef?.add(controlRow)
        // The new row starts with the current seek state instead of its own default.
        enableControls(controlsEnabled)
    }

    private fun setupItemClickListener() {
        // Captured once; tile clicks use the activity that was attached when the listener was
        // created.
        val activity = activity
        secondaryClickListener =
            BaseOnItemViewClickedListener<Any> { _, item, _, row ->
                if (row !is SectionRow<*>) {
                    Logger.log("onItemClicked - Expecting a SectionRow")
                    return@BaseOnItemViewClickedListener
                }
                if (item !is TileWrapperTv) {
                    Logger.log("onItemClicked - Expecting a TileWrapperTv")
                    return@BaseOnItemViewClickedListener
                }
                val tile = item.tile
                val type = row.itemType ?: return@BaseOnItemViewClickedListener
                when (type) {
                    ItemType.PROGRAM, ItemType.SNAPSHOT -> {
                        tile.onClick(activity)
                        // When any of the tile's actions is a navigation, the player activity is
                        // finished after the click has run.
                        if (tile.actionMap.values.any { it.type == "navigation" }) {
                            playerOwner?.activity?.finish()
                        }
                    }

                    else -> {
                        Logger.log("onItemClicked - not implemented for type " + type.name)
                    }
                }
            }
    }

    override fun onOverlayChanged(playerOverlay: PlayerOverlay?) {
        if (playerOverlay == null) {
            return
        }
        // Null overlays are ignored; otherwise the presenter refreshes live data for the new
        // overlay.
        playerOwner?.presenter?.refreshLive(playerOverlay)
    }

    override fun onOverlayHidden(playerOverlay: PlayerOverlay?) {
        if (!isAdded) {
            return
        }
        val activity = activity
        if (activity != null) {
            // Rebuilds the rows if onHidden reset them, then binds the zapping toast to the
            // overlay.
            setupRowAdapter(activity)
        }

        playerOverlay?.let { zappingToast?.bind(it) }
    }

    override fun onPlayerParamsChanged(playerParams: PlayerParams?) {
        if (!isAdded) {
            return
        }
        refreshPlayerOverlay()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        if (playerOwner == null) return
        // While added but before params exist, play state changes are ignored; a detached fragment
        // still updates.
        if (isAdded && playerOwner!!.dataRepository.playerParams == null) {
            return
        }

        // Playing refreshes the countdown and resumes auto-hide; pausing keeps the controls up,
        // and refreshes the countdown only for a live stream.
        if (playWhenReady) {
            refreshCountdown()
            enableAutoHide()
        } else {
            val isLive: Boolean = playerOwner!!.presenter.controller.isLiveStream

            if (isLive) {
                refreshCountdown()
            }
            disableAutoHide()
        }

        playerControlsRow?.onFocusChanged(playWhenReady)
    }

    override fun enableAutoHide() {
        setControlsOverlayAutoHideEnabled(true)
    }

    override fun disableAutoHide() {
        setControlsOverlayAutoHideEnabled(false)
    }

    override fun enableControls(enabled: Boolean) {
        if (!enabled) {
            Logger.trace("Disable Controls")
        }
        controlsEnabled = enabled

        // A null friction value counts as allowed: enabled with null gives seek on, while enabled
        // with false gives seek off.
        val enableSeek: Boolean = enabled && (frictionController.canUseFeatureFlow.value ?: true)

        playerOwner?.enableSeek(enableSeek)
        playerControlsRow?.enableSeek(enableSeek)
    }

    /** The controls go away (announced), the overlay stays. */
    override fun hideControls() {
        controlsView?.visibility = View.INVISIBLE
        // Also cancels any pending auto-hide message.
        setControlsVisible(false, true)
    }

    /** The hide timer starts again: the controls go after the usual delay. */
    override fun pause() {
        if (autoHideEnabled) scheduleFadeTimer()
    }

    override fun release() {
        stopFadeTimer()
        // Drops player param updates still queued on hideHandler as well as the fade message.
        hideHandler.removeCallbacksAndMessages(null)
    }

    override fun setInteractive(enable: Boolean) {
        enableControls(enable)
    }

    override fun onHidden() {
        setControlsVisible(false, true)
        // rowsInitialized is reset so the next setupRowAdapter call builds a new adapter and
        // controls row.
        controlsShown = false

        playerOwner?.hideContentOverlay()

        rowsInitialized = false
    }

    override fun observeFriction(
        frictionNetworkModel: FrictionNetworkModel?,
        lifecycleScope: CoroutineScope
    ) {
        // Friction state is tied to the caller's scope and the presenter's tracker, when one
        // exists.
        frictionController.bind(lifecycleScope, frictionNetworkModel, playerOwner?.presenter?.tracker)
    }

    private fun handleChannelAction(topOperation: PlayerOverlayViewModel.OverlayEvent.Channel) {
        when (topOperation) {
            is PlayerOverlayViewModel.OverlayEvent.Channel.Open -> {
                // The channel id may be null and is passed on as it is; nothing happens without an
                // owner activity.
                val channelId = playerOwner?.dataRepository?.playerOverlay?.getChannelId()
                val activity = playerOwner?.activity
                if (activity != null) {
                    playerOwner?.playerOverlayViewModel?.openChannel(activity, channelId)
                }
            }
        }
    }

    private fun updateTopRow(topOperationData: PlayerOverlayViewModel.OverlayEvent.Programs) {
        when (topOperationData) {
            is PlayerOverlayViewModel.OverlayEvent.Programs.Remote -> {
                titleView?.visibility = View.VISIBLE
                titleView?.text = topOperationData.row().title
                val scroll = playerOwner?.playerOverlayViewModel?.remoteScrollOffset()

                // Scroll is restored only when the list already had items, so the first fill
                // starts at the beginning; a stored 300 with current 120 scrolls by 180.
                val remoteVisibleBefore = remoteAdapter?.hasItems() == true
                remoteAdapter?.submit(topOperationData.row())
                if (remoteVisibleBefore && scroll != null) {
                    remoteProgramsRecycler?.let { it.scrollBy(scroll - it.computeHorizontalScrollOffset(), 0) }
                }
            }

            is PlayerOverlayViewModel.OverlayEvent.Programs.Epg -> {
                val row = topOperationData.row()
                // A null EPG row hides the title and empties the list instead of showing a stale
                // one.
                if (row == null) {
                    epgTitleView?.visibility = View.GONE
                    epgAdapter?.clear()
                    return
                }

                epgTitleView?.visibility = View.VISIBLE
                epgTitleView?.text = row.title
                val scroll = playerOwner?.playerOverlayViewModel?.epgScrollOffset()

                val epgVisibleBefore = epgAdapter?.hasItems() == true
                epgAdapter?.submit(row)
                if (epgVisibleBefore && scroll != null) {
                    epgProgramsRecycler?.let { it.scrollBy(scroll - it.computeHorizontalScrollOffset(), 0) }
                }
            }
        }
    }

    // Moves the overlay one step back when the focus catcher gets the focus
    private fun onControlsFocusChanged(
        view: View,
        focusedView: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            // From remote programs, focus returns to the stored action id or falls back to the
            // initial action; from EPG, it returns to the stored remote position, defaulting to 0.
            val currentState = motionLayout?.currentState
            if (currentState == R.id.state_remote_programs) {
                transitionTo(Transition.TO_PLAYBACK)
                val focusedId: Int? = playerOwner?.playerOverlayViewModel?.focusedActionId()
                if (focusedId != null) {
                    val focusedItemView = view.findViewById<View>(focusedId)
                    if (focusedItemView != null) {
                        focusedItemView.requestFocus()
                        return
                    }
                }
                ActionFocus.requestInitialFocus(view)
            } else if (currentState == R.id.state_epg_programs) {
                transitionTo(Transition.TO_REMOTE_PROGRAMS)
                val focusedPosition =
                    playerOwner?.playerOverlayViewModel?.remoteFocusedPosition() ?: 0
                val viewHolder =
                    remoteProgramsRecycler?.findViewHolderForAdapterPosition(
                        focusedPosition
                    )
                // The view holder is null when that position is not laid out, and then no focus
                // request is made.
                viewHolder?.itemView?.requestFocus()
            }
        }
    }

    private fun transitionTo(transition: Transition) {
        val layout = motionLayout ?: return
        val currentState = layout.currentState
        // The transition depends on the current state: TO_PLAYBACK from remote programs uses the
        // remote-to-playback transition, and from any other state the general one.
        val transitionId = when (transition) {
            Transition.TO_PLAYBACK -> if (currentState == R.id.state_remote_programs) R.id.transition_remote_to_playback else R.id.transition_to_playback
            Transition.TO_REMOTE_PROGRAMS -> if (currentState == R.id.state_playback) R.id.transition_playback_to_remote else R.id.transition_epg_to_remote
            Transition.TO_EPG_PROGRAMS -> R.id.transition_to_epg
        }
        val motionTransition = layout.getTransition(transitionId) ?: return
        // Skips the animation when the layout already sits at the target state, and logs instead
        // of crashing when the layout rejects it.
        if (layout.currentState != motionTransition.endConstraintSetId) {
            try {
                layout.setTransition(transitionId)
                layout.transitionToState(motionTransition.endConstraintSetId)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    private fun installGridInterceptors(activity: FragmentActivity?) {
        val grid = getVerticalGridView() ?: return
        // Touches and keys on the grid go to the activity, which decides whether they are
        // consumed; the activity is captured when posted.
        grid.setOnTouchInterceptListener { me: MotionEvent -> dispatchTouchToActivity(activity, me) }
        grid.setOnKeyInterceptListener { ke: KeyEvent -> dispatchKeyToActivity(activity, ke) }
    }


    private fun onRemoteScrolled(focusedPosition: Int, isFreePosition: Boolean) {
        // Only free positions count; the offset and focused position are stored for later scroll
        // and focus restoration.
        if (isFreePosition) {
            remoteProgramsRecycler?.let { recycler ->
                val horizontalOffset = recycler.computeHorizontalScrollOffset()

                playerOwner?.playerOverlayViewModel?.setRemoteScrollOffset(horizontalOffset)
            }


            playerOwner?.playerOverlayViewModel?.setRemoteFocusedPosition(focusedPosition)

            transitionTo(Transition.TO_REMOTE_PROGRAMS)
        }
    }

    private fun onEpgScrolled(focusedPosition: Int, isFreePosition: Boolean) {
        // Unlike the remote list, only the scroll offset is stored here, not a focused position.
        if (isFreePosition) {
            epgProgramsRecycler?.let { recycler ->
                val horizontalOffset = recycler.computeHorizontalScrollOffset()

                playerOwner?.playerOverlayViewModel?.setEpgScrollOffset(horizontalOffset)
            }

            transitionTo(Transition.TO_EPG_PROGRAMS)
        }
    }

    private enum class Transition {
        TO_PLAYBACK,
        TO_REMOTE_PROGRAMS,
        TO_EPG_PROGRAMS
    }


    private fun onToolbarBack() {
        playerOwner?.hideContentOverlay()
    }

    private fun hideContentFromRemote() {
        playerOwner?.hideContentOverlay()
    }


    private fun stopPingFromRow() {
        playerOwner?.presenter?.stopPing()
    }

    private fun stopPingFromEpg() {
        playerOwner?.presenter?.stopPing()
    }


    private inner class ActionClickListener : CustomOnActionClickedListener {

        override fun onActionClicked(v: View, action: androidx.leanback.widget.Action) {
            val owner = playerOwner ?: return
            val id: Int = action.id.toInt()
            val presenter = owner.presenter
            // Every action first cancels a pending friction job; actions 4, 5, 20 and 22 then
            // report feature use and run only when the friction value is not false, where null
            // counts as allowed.
            frictionController.cancelFeatureJob()
            when (id) {
                3 -> presenter.togglePlayPause()
                4 -> {
                    frictionController.onFrictionFeatureUsed(v)
                    if (frictionController.canUseFeatureFlow.value != false) {
                        presenter.rewind()
                        // The countdown is refreshed right after seeking so the seek bar shows the
                        // new position.
                        refreshCountdown()
                    }
                }

                5 -> {
                    frictionController.onFrictionFeatureUsed(v)
                    if (frictionController.canUseFeatureFlow.value != false) {
                        presenter.fastForward()
                        refreshCountdown()
                    }
                }

                6 -> presenter.previous("Received ContentAction.SKIP_PREVIOUS")
                7 -> presenter.next("Received ContentAction.SKIP_NEXT")
                20 -> {
                    // Recorded so the tooltip for "control" can anchor on the start over button.
                    lastFocusedView = v
                    frictionController.onFrictionFeatureUsed(v)
                    if (frictionController.canUseFeatureFlow.value != false) {
                        presenter.startOver()
                    }
                }

                22 -> {
                    frictionController.onFrictionFeatureUsed(v)
                    if (frictionController.canUseFeatureFlow.value != false) {
                        presenter.backToLive()
                    }
                }

                // These ids are recognized but only logged.
                113, 104, 105 -> Logger.logTagged(
                    TAG,
                    "OnActionListener - Unhandled action: $action"
                )

                130 -> owner.pip()
                200 -> owner.toggleDebug()
                10 -> presenter.audioTrack()
                11 -> presenter.subtitleTrack()
                12 -> presenter.showTrackDialog()
                else -> Logger.log("OnActionListener - Unhandled action: $action")
            }
        }

        override fun onActionFocused(position: Int) {
            // The stored value is what the presenter selector and the focus catcher later read
            // back as the focused id.
            transitionTo(Transition.TO_PLAYBACK)
            playerOwner?.playerOverlayViewModel?.setFocusedActionId(position)
        }
    }

    companion object {
        /**
         * The only message uiHandler acts on.
         */
        private const val MSG_AUTO_HIDE = 1

        /**
         * Tag for the unhandled action log in ActionClickListener.
         */
        val TAG: String = ContentTvOverlay::class.java.simpleName
    }
}
