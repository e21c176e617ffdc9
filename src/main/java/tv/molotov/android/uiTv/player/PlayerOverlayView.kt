/*
 * Builds the TV player's on-screen overlay: a leanback rows fragment placed in the controls dock
 * holds a controls row, an info row, a live row and a casting row, alongside a zapping toast and a
 * watch-next view. Background, first-row and other-row value animators fade the overlay in and
 * out, and the end of the background fade decides, through VisibilityListener, when the dock and
 * background become GONE, which is what isControlsVisible reads. A Handler hides the controls
 * after a delay while auto-hide is on, and a one-second runnable drives the seek bars and
 * watch-next. Network callbacks and broadcast-start tile events refill the live and casting rows
 * and can swap the overlay for a new broadcast on the same channel. initView must run first, since
 * it resolves the owner, views, animators and rows that everything else reads.
 */
package tv.molotov.android.uiTv.player

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v17.leanback.app.h
import android.support.v17.leanback.app.i
import android.support.v17.leanback.widget.VerticalGridView
import android.support.v17.leanback.widget.a
import androidx.leanback.widget.OnActionClickedListener
import android.support.v17.leanback.widget.ao
import android.support.v17.leanback.widget.ap
import androidx.leanback.widget.Row
import android.support.v17.leanback.widget.ax
import android.support.v17.leanback.widget.b
import android.support.v17.leanback.widget.d
import android.support.v17.leanback.widget.e
import android.support.v17.leanback.widget.f
import android.support.v17.leanback.widget.v
import android.support.v17.leanback.widget.x
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.branoren.logger.Logger
import tv.molotov.android.App
import tv.molotov.android.componentTv.row.ItemType
import tv.molotov.android.componentTv.row.SectionRow
import unnamed.ReferenceCache
import tv.molotov.android.player.PlayerHolder
import tv.molotov.android.player.TrackManager
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.android.player.WatchNextHelper
import tv.molotov.android.player.ZappingToast
import tv.molotov.android.presenter.player.OverlayInfoPresenter
import tv.molotov.android.presenter.player.PlayerControlsPresenter
import tv.molotov.android.presenter.player.PlayerPresenterSelector
import tv.molotov.android.spreading.ContentUpdater
import tv.molotov.android.toolbox.ContentUiBinder
import tv.molotov.android.toolbox.UiBinder
import tv.molotov.android.ui.player.BasePlayerActivity
import tv.molotov.android.ui.player.BasePlayerOverlay
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.CollectionUtils
import tv.molotov.android.ws.model.ApiError
import tv.molotov.network.api.MolotovApiCalls
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.IContent
import tv.molotov.model.TileWrapperTv
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getEpisodeId
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.WatchNextEpisode
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.player.controller.PlayerController
import tv.molotov.model.PlayerParams
import tv.molotov.app.R as AppResources
import androidx.leanback.R as LeanbackR
import unnamed.PersonViewHolder
import unnamed.ResponseCallback
import unnamed.ResultsBinder
import unnamed.SectionBinder
import tv.molotov.model.tracking.TrackPage

/**
 * Expects its context to be both a PlayerHolder and a FragmentActivity, because initView casts it
 * to each.
 */
class PlayerOverlayView : BasePlayerOverlay
{
    companion object {

        val TAG = PlayerOverlayView::class.java.name

    }


    // Called from AnimationListener when the background fade ends: onShow makes this view visible,
    // and onHide sets the background and dock to GONE, which is what turns isControlsVisible
    // false.
    private var visibilityListener: VisibilityListener? = null


    // ItemClickForwarder calls this first and then itemClickedListener; either one is skipped
    // while it is null.
    private var overlayClickListener: d<Any>? = null
    private var itemSelectedListener: e<Any>? = null
    // Set by initItemClickListener to the handler that switches video or toggles a follow.
    private var itemClickedListener: d<Any>? = null

    private var rowsFragment: i = i()


    /**
     * Adapter set on the rows fragment.
     */
    private var adapter: b? = null


    /**
     * Adapter holding the player rows.
     */
    private var rowsAdapter: b? = null


    // While this is null, addZappingRow and attachZappingPresenter return without touching the
    // adapter.
    private var zappingRow: Row? = null
    private var zappingPresenter: ao? = null
    private var zappingToast: ZappingToast? = null
    // Becomes true only at the end of setupRows; onOverlayChanged checks it to build the rows
    // later when setupRows returned early because overlay was null.
    private var rowsReady: Boolean = false


    // Both presenters are created in addPresenters and stay null until setupRows has run; they
    // receive seek-bar, play-state and parameter updates.
    private var playerPresenter: PlayerControlsPresenter? = null
    private var overlayPresenter: OverlayInfoPresenter? = null


    // Last section returned by the casting request; its content is shown in personRow.
    private var recommendedSection: TileSection? = null
    // Built once by createPersonRow; updateRecommendedSection fills it with casting results, and
    // onStateChanged adds or drops it from the adapter depending on restriction.
    private var personRow: SectionRow<Tile>? = null

    // Created by createLiveRow even when it is not placed in the adapter, so the refresh runnable
    // and tile events still update its contents.
    private var liveRow: SectionRow<Tile>? = null
    private var liveSection: TileSection? = null


    // Created once by initProgressUpdater; it reposts itself on this view every
    // ContentUpdater.LIVE_REFRESH_INTERVAL_MS.
    private var liveRefreshRunnable: Runnable? = null


    private var rootView: View? = null

    private var backgroundView: View? = null
    private var controlsDock: ViewGroup? = null

    // Pixel offsets from leanback dimensions; animateControls picks the major one when the grid's
    // first row is selected or no grid exists, and the minor one otherwise.
    private var majorFadeTranslateY: Int = 0
    private var minorFadeTranslateY: Int = 0

    // Offset used by the row animators for the fade in progress: translationY =
    // currentFadeTranslateY * (1 - alpha), so at alpha 0.25 with an offset of 120 px a row sits 90
    // px lower.
    private var currentFadeTranslateY: Int = 0

    // Target state of the latest animateControls call; unlike isControlsVisible, it flips at the
    // start of a fade rather than at its end.
    private var controlsShown = false

    // Last alpha given to the background drawable; AnimationListener reads it when a background
    // fade ends and treats any value above 0 as shown.
    private var bgAlpha: Int = 0
    private lateinit var bgFadeInAnimator: ValueAnimator
    private lateinit var bgFadeOutAnimator: ValueAnimator

    private lateinit var controlRowFadeInAnimator: ValueAnimator
    private lateinit var controlRowFadeOutAnimator: ValueAnimator
    private lateinit var otherRowFadeInAnimator: ValueAnimator
    private lateinit var otherRowFadeOutAnimator: ValueAnimator

    private val listener = ActionListener()

    // Used for the fade-in of both row groups and for the fade-out of the first row; the other
    // rows fade out with an AccelerateInterpolator instead.
    private val fadeInInterpolator = FadeInInterpolator(100, 0)
    private val fadeOutInterpolator = FadeOutInterpolator(100, 0)

    // While true, a shown overlay hides itself autoHideDelayMs after scheduleAutoHide;
    // AutoHideHandler checks it again before hiding.
    private var autoHideEnabled = true
    private val overlayRowHost = h()

    // Read from leanback's lb_playback_controls_show_time_ms, both in the init block and again in
    // initView.
    private var autoHideDelayMs: Int = 0

    // Carries only what = 1 messages; scheduleAutoHide removes any pending one before posting, so
    // at most one hide timer is pending.
    private val hideHandler: Handler = AutoHideHandler()

    private val animationListener = AnimationListener()
    private val clickedForwarder = ItemClickForwarder()
    private val selectedForwarder = ItemSelectedForwarder()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    // Placed after every property initializer, so the animation listener, the forwarders and the
    // handler already exist when initView uses them.
    init
    {
        autoHideDelayMs = context.resources.getInteger(LeanbackR.integer.lb_playback_controls_show_time_ms)
        initView(context)
    }

    // Order matters here: views are looked up before the animators are built, the fragment is
    // placed before its adapter and listeners are set, and rows are built only when an Activity
    // can be reached.
    override fun initView(context: Context)
    {
        inflate(context, AppResources.layout.layout_player_overlay_tv, this)

        // The context must implement PlayerHolder; controller and playerParams are taken from it
        // once, here.
        owner = context as PlayerHolder

        controller = owner.controller
        playerParams = owner.playerParams

        val resources = getResources()

        this.rootView = findViewById(AppResources.id.playback_fragment_root)

        this.controlsDock = rootView?.findViewById<ViewGroup>(AppResources.id.playback_controls_dock)
        this.backgroundView = rootView?.findViewById(AppResources.id.playback_fragment_background)

        this.autoHideDelayMs = resources.getInteger(LeanbackR.integer.lb_playback_controls_show_time_ms)

        this.majorFadeTranslateY = resources.getDimensionPixelSize(LeanbackR.dimen.lb_playback_major_fade_translate_y)
        this.minorFadeTranslateY = resources.getDimensionPixelSize(LeanbackR.dimen.lb_playback_minor_fade_translate_y)

        initBgAnimators()
        initControlRowAnimators()
        initOtherRowAnimators()

        zappingToast = findViewById(AppResources.id.toast_zapping)
        watchNextView = findViewById(AppResources.id.watch_next)

        (context as FragmentActivity).supportFragmentManager
                .beginTransaction()
                .replace(AppResources.id.playback_controls_dock, rowsFragment)
                .commit()

        // The fragment commit is asynchronous, so adapter and listeners go to the fragment object
        // directly. On first setup adapter is null, and a fresh one built from f() goes through
        // setAdapter; otherwise the existing adapter is reused.
        val currentAdapter = adapter
        if (currentAdapter == null)
        {
            setAdapter(b(f()))
        }
        else
        {
            rowsFragment.a(currentAdapter)
        }
        rowsFragment.a(selectedForwarder)
        rowsFragment.a(clickedForwarder)

        // Matches an opaque background before any fade has run.
        this.bgAlpha = 255

        overlayRowHost.a(rootView as ViewGroup)

        visibilityListener = object : VisibilityListener() {
            public override fun onShow()
            {
                setVisibility(View.VISIBLE)
            }

            public override fun onHide()
            {
                backgroundView?.setVisibility(View.GONE)
                controlsDock?.setVisibility(View.GONE)
            }
        }

        // Rows, click handling, the live request and the live refresh loop all need an Activity;
        // without one none of them are set up here, and onOverlayChanged can build only the rows
        // later.
        val activity = ActivityUtils.getActivity(this)
        if (activity != null)
        {
            setupRows(activity)
            initItemClickListener()
            loadPlayerRemote(activity)
            initProgressUpdater()
        }

        // A hide timer is started here only for an overlay already marked as shown while auto-hide
        // is on.
        if (controlsShown && autoHideEnabled)
        {
            scheduleAutoHide()
        }

        // Posted so that it runs after the fragment transaction has had a chance to create the
        // grid; if the grid is still missing, no interceptors are installed. Both interceptors
        // hand touch and key events to the activity, which must be a BasePlayerActivity.
        this.post(object : Runnable {
            public override fun run()
            {
                val view = verticalGridView
                if (view != null)
                {
                    view.setOnTouchInterceptListener { motionEvent -> (activity as BasePlayerActivity).handleInputEvent(motionEvent) }
                    view.setOnKeyInterceptListener { keyEvent -> (activity as BasePlayerActivity).handleInputEvent(keyEvent) }
                }
            }
        })
    }

    // Turned off when a background fade starts and back on when a fade-in ends, so the grid's
    // child layout animation does not run during the fade.
    private fun setGridAnimate(animate: Boolean)
    {
        val gridView = verticalGridView
        gridView?.setAnimateChildLayout(animate)
    }

    // Animates every visible grid child whose adapter position is above 0, leaving the first row
    // to the control-row animators; children with no adapter position (-1) are skipped as well.
    private fun initOtherRowAnimators()
    {
        val listener = object : ValueAnimator.AnimatorUpdateListener {
            public override fun onAnimationUpdate(animation: ValueAnimator)
            {
                val gridView = verticalGridView
                if (gridView != null)
                {
                    // The cast assumes the leanback fade animator resources yield Float values.
                    val alpha = animation.getAnimatedValue() as Float
                    val n = gridView.childCount
                    for (i in 0..n - 1)
                    {

                        val view = gridView.getChildAt(i)
                        if (gridView.getChildAdapterPosition(view) > 0)
                        {
                            view.alpha = alpha
                            view.translationY = currentFadeTranslateY.toFloat() * (1f - alpha)
                        }
                    }
                }
            }
        }

        val context = getContext()

        otherRowFadeInAnimator = loadAnimator(context, LeanbackR.animator.lb_playback_controls_fade_in)
        otherRowFadeInAnimator.addUpdateListener(listener)
        otherRowFadeInAnimator.setInterpolator(fadeInInterpolator)

        otherRowFadeOutAnimator = loadAnimator(context, LeanbackR.animator.lb_playback_controls_fade_out)
        otherRowFadeOutAnimator.addUpdateListener(listener)
        otherRowFadeOutAnimator.setInterpolator(AccelerateInterpolator())
    }

    // Null until the fragment has created its view; every caller checks for null.
    private val verticalGridView: VerticalGridView?
        get() = rowsFragment.f()

    // Targets only the view holder at adapter position 0; if that row is not laid out, an update
    // does nothing.
    private fun initControlRowAnimators()
    {
        val listener = object : ValueAnimator.AnimatorUpdateListener {
            public override fun onAnimationUpdate(animation: ValueAnimator)
            {
                val gridView = verticalGridView
                if (gridView != null)
                {
                    val viewHolder = gridView.findViewHolderForAdapterPosition(0)
                    if (viewHolder != null)
                    {
                        val view = viewHolder.itemView
                        val alpha = animation.getAnimatedValue() as Float
                        view.alpha = alpha
                        view.translationY = currentFadeTranslateY.toFloat() * (1f - alpha)
                    }
                }
            }
        }
        val context = getContext()

        controlRowFadeInAnimator = loadAnimator(context, LeanbackR.animator.lb_playback_controls_fade_in)
        controlRowFadeInAnimator.addUpdateListener(listener)
        controlRowFadeInAnimator.setInterpolator(fadeInInterpolator)

        controlRowFadeOutAnimator = loadAnimator(context, LeanbackR.animator.lb_playback_controls_fade_out)
        controlRowFadeOutAnimator.addUpdateListener(listener)
        controlRowFadeOutAnimator.setInterpolator(fadeOutInterpolator)
    }

    // The cast assumes each resource id names a ValueAnimator, since the update listeners read its
    // animated value.
    private fun loadAnimator(context: Context, id: Int): ValueAnimator
    {
        return AnimatorInflater.loadAnimator(context, id) as ValueAnimator
    }

    // Changes only the background drawable's alpha; the view's own alpha and visibility are left
    // as they are.
    private fun setBgAlpha(alpha: Int)
    {
        this.bgAlpha = alpha
        if (backgroundView != null)
        {
            val n1 = backgroundView
            if (n1 != null)
            {
                val background = n1.getBackground()
                if (background != null)
                {
                    background.setAlpha(alpha)
                }
            }
        }
    }

    // Both background animators share one update listener and the AnimationListener, so the end of
    // either fade runs the show or hide callback. The update listener casts values to Int, which
    // setBgAlpha passes on to the drawable.
    private fun initBgAnimators()
    {
        val listener = object : ValueAnimator.AnimatorUpdateListener {
            public override fun onAnimationUpdate(animation: ValueAnimator)
            {
                setBgAlpha(animation.getAnimatedValue() as Int)
            }
        }
        val context = getContext()
        bgFadeInAnimator = loadAnimator(context, LeanbackR.animator.lb_playback_bg_fade_in)
        bgFadeInAnimator.addUpdateListener(listener)

        bgFadeInAnimator.addListener(animationListener)

        bgFadeOutAnimator = loadAnimator(context, LeanbackR.animator.lb_playback_bg_fade_out)
        bgFadeOutAnimator.addUpdateListener(listener)
        bgFadeOutAnimator.addListener(animationListener)
    }

    // Returns early once the runnable exists, so repeated calls keep a single refresh loop.
    private fun initProgressUpdater()
    {
        Logger.debug(TAG, "Init handler and progress updater")
        if (liveRefreshRunnable != null)
        {
            return
        }
        liveRefreshRunnable = object : Runnable {
            public override fun run()
            {
                // The loop keeps reposting even while liveRow is null; it only skips the refresh.
                if (liveRow != null)
                {
                    ResultsBinder.refresh(liveRow?.b())
                }

                postDelayed(this, ContentUpdater.LIVE_REFRESH_INTERVAL_MS)
            }
        }
        postDelayed(liveRefreshRunnable, ContentUpdater.LIVE_REFRESH_INTERVAL_MS)
    }

    // Fills the live row from the player-remote endpoint. Responses that arrive while the controls
    // are hidden are skipped through skipResponse, and on any error the row receives an empty
    // placeholder section.
    private fun loadPlayerRemote(activity: Activity)
    {
        val api: MolotovApiCalls = App.getApi()
        api.playerRemote.a(object : ResponseCallback<TileSection>(activity, TAG, BasePlayerOverlay.getTrackPage()) {

            public override fun onSuccessful(section: TileSection)
            {
                onSectionLoaded(section)
            }

            public override fun skipResponse(): Boolean
            {
                return super.skipResponse() || !isControlsVisible
            }

            // Calls the base onSuccessful before storing the section, binding its track page and
            // pushing it into liveRow.
            private fun onSectionLoaded(section: TileSection)
            {
                super.onSuccessful(section)

                liveSection = section
                SectionBinder.bindTrackPage(liveSection, BasePlayerOverlay.getTrackPage())
                updateLiveSection(section)
            }

            protected override fun onAnyError(error: ApiError)
            {
                super.onAnyError(error)
                updateLiveSection(null)
            }
        })
    }


    // Null input becomes an empty TileSection with an empty title, so the row is still updated
    // rather than skipped. Nothing happens before createLiveRow has run, and refreshItem then
    // handles the row only if rowsAdapter holds it.
    fun updateLiveSection(liveSection: TileSection?)
    {
        var liveSection = liveSection
        if (liveSection == null)
        {
            liveSection = TileSection()
            liveSection.titleFormatter = HtmlFormatter("")
        }

        val row = this.liveRow
        if (row != null)
        {
            row.update(liveSection, BasePlayerOverlay.getTrackPage())
            refreshItem(row)
        }
    }


    private fun setOnItemViewClickedListener(listener: d<Any>)
    {
        itemClickedListener = listener
    }

    // Clicks whose row is not a SectionRow or whose item is not a TileWrapperTv are logged as
    // errors and dropped; a row with a null item type is ignored without a log.
    private fun initItemClickListener()
    {
        setOnItemViewClickedListener(object : d<Any> {
            public override fun a(itemViewHolder: ap.a?, item: Any?, rowViewHolder: ax.b?, row: Any?)
            {
                if (row !is SectionRow<*>)
                {
                    Logger.error(TAG, "onItemClicked - Expecting a SectionRow")
                    return
                }

                if (item !is TileWrapperTv)
                {
                    Logger.error(TAG, "onItemClicked - Expecting a TileWrapperTv")
                    return
                }

                val tile = item.getTile()
                val sectionRow = row as SectionRow<Tile>
                val itemType = sectionRow.getItemType() ?: return

                when (itemType)
                {

                    // Program and snapshot tiles switch playback to that tile, passing the row's
                    // section along.
                    ItemType.PROGRAM, ItemType.SNAPSHOT -> owner.switchVideo(tile, sectionRow.getSection())

                    // For a person tile the follow button is updated twice, when the request
                    // starts and when it finishes, each time with the follow state reported at
                    // that step. The cast assumes the view holder is a PersonViewHolder.
                    ItemType.PERSON ->
                    {
                        val holder = itemViewHolder as PersonViewHolder
                        val view = holder.personView
                        val btnFollow = view.getBtnFollow()

                        ContentUiBinder.toggleFollow(ActivityUtils.getActivity(this@PlayerOverlayView), tile as IContent, BasePlayerOverlay.getTrackPage(),
                                object : UiBinder.ContentCallback {
                                    public override fun onStart(isFollowing: Boolean)
                                    {
                                        UiBinder.setChecked(btnFollow as View, isFollowing)
                                    }

                                    public override fun onDone(isFollowing: Boolean)
                                    {
                                        UiBinder.setChecked(btnFollow as View, isFollowing)
                                    }
                                })
                    }

                    else ->
                        Logger.warning(TAG, "onItemClicked - not implemented for type " + itemType.name)
                }
            }
        })
    }

    // Builds the row set once the overlay is known; without an overlay it returns before setting
    // rowsReady, so onOverlayChanged retries later. Presenters are created first because they take
    // the overlay and params, then the live and person rows, and finally setAdapter makes adapter
    // and rowsAdapter the same object.
    private fun setupRows(activity: Activity)
    {

        if (overlay == null)
        {
            return
        }

        val presenterSelector = PlayerPresenterSelector()
        rowsAdapter = b(presenterSelector)

        addPresenters(activity)

        createLiveRow()

        createPersonRow()

        rowsReady = true
        rowsAdapter?.let { setAdapter(it) }
    }

    // Stores the adapter before the zapping helpers and addPlaybackRowPresenters run, because all
    // three read this.adapter rather than the argument; the fragment receives the adapter last,
    // already configured.
    private fun setAdapter(rowsAdapter: b)
    {
        adapter = rowsAdapter
        addZappingRow()
        attachZappingPresenter()

        addPlaybackRowPresenters()

        rowsFragment.a(rowsAdapter)
    }

    // For each ao presenter in the adapter's selector list that has nothing registered under
    // v::class.java, registers a new v holding one v.a() set up with 0 and 100f. Existing entries
    // are kept, so repeated calls do not stack selectors.
    private fun addPlaybackRowPresenters()
    {
        val rowsAdapter = this.adapter
        if (rowsAdapter == null)
        {
            return
        }

        val p = rowsAdapter.e()
        val presenters = p?.a()
        if (presenters != null)
        {
            for (i in 0..presenters.size - 1)
            {
                val presenter = presenters[i]
                if (presenter is ao)
                {
                    val controlsRowPresenter = presenter
                    if (controlsRowPresenter.a(v::class.java) == null)
                    {
                        val selector = v()
                        val utcTimePresenter = v.a()
                        utcTimePresenter.a(0)
                        utcTimePresenter.a(100f)
                        selector.a(arrayOf(utcTimePresenter))
                        controlsRowPresenter.a(v::class.java, selector)
                    }
                }
            }
        }

    }

    // Returns early while zappingRow is null; otherwise the row goes through b(zappingRow) on an
    // empty adapter and through b(0, zappingRow) when the adapter already has items.
    private fun addZappingRow()
    {
        if (zappingRow == null)
        {
            return
        }

        val rowsAdapter = this.adapter
        if (rowsAdapter != null)
        {
            if (rowsAdapter.b() == 0)
            {
                rowsAdapter.b(zappingRow)
            }
            else
            {
                rowsAdapter.b(0, zappingRow)
            }
        }
    }

    // Needs adapter, zappingRow and zappingPresenter. With no selector on the adapter, a new f is
    // built, registered for the zapping row's class and set on the adapter; an existing f gets the
    // registration directly; any other selector type is left alone.
    private fun attachZappingPresenter()
    {
        if (adapter == null)
        {
            return
        }

        if (zappingRow == null || zappingPresenter == null)
        {
            return
        }

        val adapter = this.adapter
        val p = adapter?.e()
        if (p == null)
        {
            val selector = f()
            val zappingRow = this.zappingRow
            if (null != zappingRow)
            {
                selector.a(zappingRow.javaClass, zappingPresenter)
            }
            this.adapter?.a(selector)
        }
        else if (p is f)
        {
            val selector = p
            val zappingRow = this.zappingRow
            if (null != zappingRow)
            {
                selector.a(zappingRow.javaClass, zappingPresenter)
            }
        }
    }

    // Builds liveRow from an empty poster section with an empty title and empty text. The row
    // object exists in every case, but it goes to rowsAdapter only when the overlay's channel id
    // is not "149" and playback is not restricted.
    private fun createLiveRow()
    {
        val tileSection = TileSection()
        tileSection.titleFormatter = HtmlFormatter("")
        tileSection.items = ArrayList<Tile>()
        tileSection.context = SectionContext()
        tileSection.context.setEmptyText("")
        tileSection.context.displayType = "poster"

        liveRow = ResultsBinder.createRow(tileSection)

        if ("149" != getChannelId(this.overlay as VideoContent?) && !PlayerParams.isRestricted(this.playerParams))
        {
            rowsAdapter?.b(liveRow)
        }
    }

    // Uses the same empty-section pattern with the person display type; this row later carries the
    // casting section from loadEpisodeCasting and goes to rowsAdapter only when playback is not
    // restricted.
    private fun createPersonRow()
    {
        val tileSection = TileSection()
        tileSection.titleFormatter = HtmlFormatter("")
        tileSection.items = ArrayList<Tile>()
        tileSection.context = SectionContext()
        tileSection.context.setEmptyText("")
        tileSection.context.displayType = "person"

        personRow = ResultsBinder.createRow(tileSection)

        if (!PlayerParams.isRestricted(playerParams))
        {
            rowsAdapter?.b(personRow)
        }
    }

    // Both presenters share ActionListener, so button presses from either reach onActionClicked;
    // the player presenter also receives this view. getTrackPage is cast to a non-null TrackPage
    // for the info presenter, so a null track page would throw there.
    private fun addPresenters(activity: Activity)
    {
        playerPresenter = PlayerControlsPresenter(
                controller, listener, BasePlayerOverlay.getTrackPage() as TrackPage?, overlay,
                playerParams, activity, this)

        overlayPresenter = OverlayInfoPresenter(
                listener, BasePlayerOverlay.getTrackPage() as TrackPage, overlay,
                playerParams, activity)

        rowsAdapter?.b(playerPresenter)
        rowsAdapter?.b(overlayPresenter)
    }

    // Both this and enableAutoHide go through setControlsOverlayAutoHideEnabled, so each does
    // nothing when the value already matches.
    override fun disableAutoHide()
    {
        setControlsOverlayAutoHideEnabled(false)
    }

    override fun enableAutoHide()
    {
        setControlsOverlayAutoHideEnabled(true)
    }

    private val isAutoHideEnabled: Boolean
        get() = autoHideEnabled


    // When the watch-next view is not displayed, this ends with the controls shown. Flipping
    // autoHideEnabled first makes the final restore call differ from the current value, so that
    // call runs in full and reschedules or cancels the timer. Example with auto-hide on and
    // controls hidden: the flip to false returns early, showControls reveals the dock, and
    // restoring true then sees visible controls and calls scheduleAutoHide.
    override fun toggleControls()
    {
        val isAutoHideEnabled = this.isAutoHideEnabled
        val watchNextView = this.watchNextView
        if (watchNextView != null && watchNextView.isDisplayed())
        {
            hideControls()
            watchNextView.requestFocus()
            return
        }

        // when onAction is toggling the controls, first stop already scheduled auto hide and
        // then enable force showing mode to always show the controls in order to toggle the
        // controls visibility
        setControlsOverlayAutoHideEnabled(!isAutoHideEnabled)
        cancelAutoHide()
        showControls()
        // restore user intended auto hide behavior
        setControlsOverlayAutoHideEnabled(isAutoHideEnabled)
    }

    // Returns at once when the value is unchanged; while the controls are hidden it only stores
    // the flag, so no timer is started for a hidden overlay.
    private fun setControlsOverlayAutoHideEnabled(enabled: Boolean)
    {
        if (enabled == autoHideEnabled)
        {
            return
        }

        this.autoHideEnabled = enabled

        if (!isControlsVisible)
        {
            // controls are hidden
            return
        }

        // With the controls already shown this returns without change; if a fade-out is under way
        // (dock still visible, controlsShown false), it turns that fade back into a fade-in.
        showControls()

        // state change: make sure to schedule/unschedule auto hide
        if (enabled)
        {
            scheduleAutoHide()
        }
        else
        {
            cancelAutoHide()
        }
    }

    // Built with the no-argument Handler constructor, so it uses the Looper current at
    // construction. It reads autoHideEnabled again when the message arrives, so disabling
    // auto-hide after scheduling still keeps the controls up.
    private inner class AutoHideHandler : Handler()
    {
        override fun handleMessage(msg: Message)
        {
            // 1 is the auto hide message
            if (msg.what == 1)
            {
                if (autoHideEnabled)
                {
                    hideControls()
                }
            }
        }
    }

    private fun cancelAutoHide()
    {
        hideHandler.removeMessages(1)
    }

    // Removing first restarts the countdown: two calls 2 s apart hide the controls autoHideDelayMs
    // after the second call, not the first.
    private fun scheduleAutoHide()
    {
        hideHandler.removeMessages(1)
        hideHandler.sendEmptyMessageDelayed(1, autoHideDelayMs.toLong())
    }

    // Builds the runnable once; each run calls updateProgress and posts itself again 1000 ms
    // later. removeCallbacks before each post keeps a single pending run, so two starts in a row
    // do not double the tick rate.
    override fun startProgressAutomation()
    {
        if (progressUpdateRunnable == null)
        {
            // Create the new runnable
            progressUpdateRunnable = object : Runnable {
                public override fun run()
                {
                    updateProgress()

                    localHandler.removeCallbacks(this)
                    localHandler.postDelayed(this, 1000)
                }
            }
        }
        // Remove the old if it exists and start a new one.
        localHandler.removeCallbacks(progressUpdateRunnable)
        localHandler.postDelayed(progressUpdateRunnable, 1000)
    }

    // Only removes the pending post; the runnable is kept for the next start.
    override fun stopProgressAutomation()
    {
        if (progressUpdateRunnable != null)
        {
            localHandler.removeCallbacks(progressUpdateRunnable)
        }
    }

    // onProgressChanged runs on every tick even with hidden controls, so watch-next can appear
    // over bare video; the seek bars are updated only while the dock is visible.
    override fun updateProgress()
    {
        val currentPosition = controller.getPosition()
        val duration = controller.getDuration()

        onProgressChanged(currentPosition)

        if (isControlsVisible)
        {
            playerPresenter?.updateSeekBar(currentPosition, duration, playerParams)
            overlayPresenter?.updateSeekBar(currentPosition, duration, playerParams)
        }
    }

    /**
     * Callback called when the current playback position changes.
     */
    private fun onProgressChanged(position: Long)
    {
        // Stops when the hosting activity is not active. Watch-next appears only once: not while
        // it is already displayed, never after a dismissal, and only when both WatchNextHelper
        // checks pass for this position. toggleControls then sees the displayed view, hides the
        // controls and moves focus to it.
        if (!ActivityUtils.isActive(ActivityUtils.getActivity(this)))
        {
            return
        }

        val watchNextView = this.watchNextView
        if (watchNextView != null && !watchNextView.isDisplayed() && !watchNextView.wasDismissed())
        {
            if (WatchNextHelper.canShow(watchNextEpisode) && WatchNextHelper.canShowAt(watchNextEpisode, position))
            {
                watchNextView.show()
                toggleControls()
            }
        }
    }

    // Playing restarts the 1 s progress tick and turns auto-hide on. When paused, the tick stops
    // only for non-live playback, so live playback keeps updating seek bars and watch-next;
    // auto-hide is turned off so the paused controls stay up. The rows are then resynced, treating
    // a(...) == -1 as the row being missing: the live row comes back through a(2, liveRow) and the
    // person row through b(personRow).
    override fun onStateChanged(playing: Boolean)
    {
        if (playing)
        {
            startProgressAutomation()
            enableAutoHide()
        }
        else
        {
            val playerParams = this.playerParams
            if (playerParams != null && !playerParams.isLive())
            {
                stopProgressAutomation()
            }
            disableAutoHide()
        }
        playerPresenter?.onPlayStateChanged(playing)
        overlayPresenter?.onPlayStateChanged(playing)
        // Applies the same "149" or restricted rule as createLiveRow, checked again because
        // overlay and playerParams can change after the rows were built.
        if ("149" == Videos.getChannelId(overlay as VideoContent?) || PlayerParams.isRestricted(playerParams))
        {
            rowsAdapter?.c(liveRow)
        }
        else
        {
            if (rowsAdapter?.a(liveRow) == -1)
            {
                if (!PlayerParams.isRestricted(playerParams))
                {
                    rowsAdapter?.a(2, liveRow)
                }

            }
        }
        if (PlayerParams.isRestricted(playerParams))
        {
            rowsAdapter?.c(personRow)
        }
        else
        {
            if (rowsAdapter?.a(personRow) == -1)
            {
                if (!PlayerParams.isRestricted(playerParams))
                {
                    rowsAdapter?.b(personRow)
                }

            }
        }
    }

    override fun onTrackChanged(manager: TrackManager?)
    {
        val audioTracks = manager?.getAudioTracks()
        val count = audioTracks?.size ?: 0
        val subTitleTracks = CollectionUtils.isEmpty(manager?.getSubtitleTracks())
    }


    // Reads the dock's visibility, which stays VISIBLE until the background fade-out ends, so an
    // overlay that is fading out still counts as visible.
    override val isControlsVisible: Boolean
        get() = controlsDock?.getVisibility() == View.VISIBLE

    // controlsShown is also set inside animateControls; the dock goes GONE only when the
    // background fade ends.
    override fun hideControls()
    {
        animateControls(false, true)
        controlsShown = false
    }

    // Ends whichever animator of the pair is running, checking the first one first; if neither is
    // started, nothing happens.
    private fun endAnimators(fadeInAnimator: ValueAnimator?, fadeOutAnimator: ValueAnimator?)
    {
        if (fadeInAnimator != null && fadeOutAnimator != null)
        {
            if (fadeInAnimator.isStarted)
            {
                fadeInAnimator.end()
            }
            else if (fadeOutAnimator.isStarted)
            {
                fadeOutAnimator.end()
            }
        }
    }

    // Whatever the parameter names say, the first animator is the one that may be running and the
    // second is the one to start: a running first animator is reversed in place, otherwise the
    // second starts from its beginning. With animate false, whichever one was touched jumps
    // straight to the end of the direction it now plays.
    private fun reverseAnimators(fadeInAnimator: ValueAnimator?, fadeOutAnimator: ValueAnimator?, animate: Boolean)
    {
        if (fadeInAnimator != null && fadeOutAnimator != null)
        {
            if (fadeInAnimator.isStarted)
            {
                fadeInAnimator.reverse()
                if (!animate)
                {
                    fadeInAnimator.end()
                }
            }
            else
            {
                fadeOutAnimator.start()
                if (!animate)
                {
                    fadeOutAnimator.end()
                }
            }
        }
    }

    // Blocked while watch-next is displayed or playback is remote-controlled. The dock and
    // background are made VISIBLE before animating so the fade-in can be seen; only
    // VisibilityListener.onHide hides them again.
    fun showControls()
    {

        val watchNextView = this.watchNextView
        if (watchNextView != null && watchNextView.isDisplayed())
        {
            return
        }
        if (PlayerParams.isRemoteControlled(this.owner.playerParams))
        {
            return
        }
        controlsDock?.setVisibility(View.VISIBLE)
        backgroundView?.setVisibility(View.VISIBLE)
        animateControls(true, true)
    }

    // When show equals the current target it returns, and with animate false it first forces any
    // running fades to their end. Otherwise it records the target, cancels the hide timer on hide,
    // picks the translate offset from the selected row, then drives the three pairs: for show, a
    // running fade-out is reversed or the fade-in is started; for hide, the opposite.
    // Announcements are made only for animated changes.
    private fun animateControls(show: Boolean, animate: Boolean)
    {
        if (show == controlsShown)
        {
            if (!animate)
            {
                // ensure the end state
                endAnimators(bgFadeInAnimator, bgFadeOutAnimator)
                endAnimators(controlRowFadeInAnimator, controlRowFadeOutAnimator)
                endAnimators(otherRowFadeInAnimator, otherRowFadeOutAnimator)
            }
            return
        }
        controlsShown = show

        if (!controlsShown)
        {
            cancelAutoHide()
        }

        // A missing grid is treated like position 0 and gets the major offset.
        val verticalGridView = verticalGridView
        if (verticalGridView != null && verticalGridView.getSelectedPosition() != 0)
        {
            currentFadeTranslateY = minorFadeTranslateY
        }
        else
        {
            currentFadeTranslateY = majorFadeTranslateY
        }

        if (show)
        {
            reverseAnimators(bgFadeOutAnimator, bgFadeInAnimator, animate)
            reverseAnimators(controlRowFadeOutAnimator, controlRowFadeInAnimator, animate)
            reverseAnimators(otherRowFadeOutAnimator, otherRowFadeInAnimator, animate)
        }
        else
        {
            reverseAnimators(bgFadeInAnimator, bgFadeOutAnimator, animate)
            reverseAnimators(controlRowFadeInAnimator, controlRowFadeOutAnimator, animate)
            reverseAnimators(otherRowFadeInAnimator, otherRowFadeOutAnimator, animate)
        }

        if (animate)
        {
            announceForAccessibility(
                    if (show)
                    {
                        context.getString(LeanbackR.string.lb_playback_controls_shown)
                    }
                    else
                    {
                        context.getString(LeanbackR.string.lb_playback_controls_hidden)
                    })
        }
    }

    // Dispatches on action.a() converted to an Int. Seek actions call updateProgress at once so
    // the seek bars move without waiting for the next tick; codes 130, 12 and 200 go to the owner
    // instead of the controller, and unknown codes are logged.
    private inner class ActionListener : OnActionClickedListener
    {
        public override fun onActionClicked(action: a)
        {
            when (action.a().toInt())
            {
                3 -> controller.togglePlayPause()

                5 ->
                {
                    controller.fastForward(PlayerController.SeekType.INCREMENTAL)
                    updateProgress()
                }
                4 ->
                {
                    controller.rewind(PlayerController.SeekType.INCREMENTAL)
                    updateProgress()
                }
                6 -> controller.previous("Received ContentAction.SKIP_PREVIOUS")
                7 -> controller.next("Received ContentAction.SKIP_NEXT")
                20 -> controller.startOver()

                22 -> controller.backToLive()
                130 -> owner.pip()
                10 -> controller.audioTrack()
                11 -> controller.subtitleTrack()
                12 -> owner.showTrackDialog()
                200 -> owner.toggleDebug()
                else -> Logger.warning(TAG, "OnActionListener - Unhandled action: " + action)
            }
        }
    }

    // Registered on the rows fragment in initView; passes each click first to
    // overlayClickListener, then to itemClickedListener, skipping either one while it is null.
    private inner class ItemClickForwarder : d<Any>
    {

        public override fun a(itemViewHolder: ap.a?, item: Any?, rowViewHolder: ax.b?, row: Any?)
        {
            if (overlayClickListener != null)
            {
                overlayClickListener!!.a(itemViewHolder, item, rowViewHolder, row)
            }
            if (itemClickedListener != null)
            {
                itemClickedListener!!.a(itemViewHolder, item, rowViewHolder, row)
            }
        }
    }

    // Passes selections on to itemSelectedListener only when it is set.
    private inner class ItemSelectedForwarder : e<Any>
    {

        public override fun a(i: ap.a?, o: Any?, rowViewHolder: ax.b?, row: Any?)
        {
            if (itemSelectedListener != null)
            {
                itemSelectedListener!!.a(i, o, rowViewHolder, row)
            }
        }
    }

    // Attached only to the two background animators, so grid animation and the show and hide
    // callbacks follow the background fade.
    private inner class AnimationListener : Animator.AnimatorListener
    {
        public override fun onAnimationStart(animation: Animator)
        {
            setGridAnimate(false)
        }

        public override fun onAnimationCancel(animation: Animator)
        {
        }

        public override fun onAnimationRepeat(animation: Animator)
        {
        }

        public override fun onAnimationEnd(animation: Animator)
        {
            // bgAlpha above 0 at the end means a fade-in has finished. At 0, with the first row
            // selected, the controls row's presenter receives d(controlVh) before onHide runs; the
            // cast assumes the holder at position 0 is an x.c.
            if (bgAlpha > 0)
            {
                setGridAnimate(true)
                if (visibilityListener != null)
                {
                    visibilityListener?.onShow()
                }
            }
            else
            {
                val verticalGridView = verticalGridView
                if (verticalGridView != null && verticalGridView.getSelectedPosition() == 0)
                {
                    val vh = verticalGridView.findViewHolderForAdapterPosition(0) as x.c
                    if (vh.a() is ao)
                    {
                        val controlPresenter = vh.a() as ao
                        val controlVh = vh.b() as ax.b
                        controlPresenter.d(controlVh)
                    }
                }
                if (visibilityListener != null)
                {
                    visibilityListener?.onHide()
                }
            }
        }


    }

    // Looks the item up with a(item) and, when it is found (index >= 0), calls a(index, 1); an
    // item that is absent is ignored.
    private fun refreshItem(item: Any?)
    {
        val rowsAdapter = this.rowsAdapter
        if (rowsAdapter != null)
        {
            val index = rowsAdapter.a(item)
            if (index >= 0)
            {
                rowsAdapter.a(index, 1)
            }
        }
    }

    // Unlike updateProgress, updates both seek bars whether or not the controls are visible.
    private fun updateSeekBars()
    {
        val currentPosition = controller.getPosition()
        val duration = controller.getDuration()

        playerPresenter?.updateSeekBar(currentPosition, duration, playerParams)
        overlayPresenter?.updateSeekBar(currentPosition, duration, playerParams)
    }

    // Stores params, overlay and watch-next on every call, but touches the UI only while the
    // controls are visible and playback is not remote-controlled. If setupRows returned early
    // before, it is retried here. The overlay is cast to Tile for the zapping toast and to
    // VideoContent for the casting request.
    override fun onOverlayChanged(overlay: PlayerOverlay, watchNextEpisode: WatchNextEpisode?, playerParams: PlayerParams)
    {
        this.playerParams = playerParams
        this.overlay = overlay
        this.watchNextEpisode = watchNextEpisode

        if (isControlsVisible && !PlayerParams.isRemoteControlled(owner.playerParams))
        {
            if (!rowsReady)
            {
                val activity = ActivityUtils.getActivity(this)
                if (activity != null)
                {
                    setupRows(activity)
                }
            }

            val video = overlay
            zappingToast?.show(video as Tile)

            val playerPresenter = this.playerPresenter
            if (playerPresenter != null)
            {
                playerPresenter.onParamChanged(overlay, playerParams)
                // refreshItem looks the presenter itself up in rowsAdapter; when the presenter is
                // not an item there, the call does nothing.
                refreshItem(playerPresenter)
            }

            val overlayPresenter = this.overlayPresenter
            if (overlayPresenter != null)
            {
                overlayPresenter.onParamChanged(overlay, playerParams)
                refreshItem(overlayPresenter)
            }

            if (watchNextEpisode != null)
            {
                val watchNextView = this.watchNextView
                watchNextView?.bind(watchNextEpisode, watchNextCallback)
            }
            updateSeekBars()

            val activity = ActivityUtils.getActivity(this)
            if (activity != null)
            {
                loadEpisodeCasting(activity, video as VideoContent)
            }
        }
    }

    // Fills personRow, not a separate row, with the casting section; null becomes an empty section
    // with an empty title. Nothing happens before createPersonRow has run.
    fun updateRecommendedSection(recommendedSection: TileSection?)
    {
        var recommendedSection = recommendedSection
        if (recommendedSection == null)
        {
            recommendedSection = TileSection()
            recommendedSection.titleFormatter = HtmlFormatter("")
        }

        val personRow = this.personRow
        if (personRow != null)
        {
            personRow.update(recommendedSection, BasePlayerOverlay.getTrackPage())
            refreshItem(personRow)
        }
    }

    // Follows the same callback shape as loadPlayerRemote, keyed by the video's channel and
    // episode ids: while the controls are hidden the response is skipped, and on error the person
    // row receives an empty section.
    private fun loadEpisodeCasting(activity: Activity, video: VideoContent)
    {
        val api: MolotovApiCalls = App.getApi()
        api.getEpisodeCasting(getChannelId(video), getEpisodeId(video))
                .a(object : ResponseCallback<TileSection>(activity, TAG, BasePlayerOverlay.getTrackPage()) {

                    public override fun onSuccessful(recommendedSection: TileSection)
                    {
                        onSectionLoaded(recommendedSection)
                    }

                    public override fun skipResponse(): Boolean
                    {
                        return super.skipResponse() || !isControlsVisible
                    }

                    private fun onSectionLoaded(recommendedSection: TileSection)
                    {
                        super.onSuccessful(recommendedSection)

                        this@PlayerOverlayView.recommendedSection = recommendedSection

                        SectionBinder.bindTrackPage(this@PlayerOverlayView.recommendedSection, BasePlayerOverlay.getTrackPage())
                        updateRecommendedSection(recommendedSection)
                    }

                    protected override fun onAnyError(error: ApiError)
                    {
                        super.onAnyError(error)
                        updateRecommendedSection(null)
                    }
                })
    }

    // Works on adapter, the one held by the fragment, rather than rowsAdapter; once setupRows has
    // run, both are the same object.
    override fun onProgramActionResponse(response: ProgramActionResponse, position: Int)
    {
        ResultsBinder.applyProgramAction(adapter, response, position)
    }

    // Events filtered out for the current track page are dropped; the others are queued, and the
    // queue is drained at once, together with any events queued earlier.
    public override fun onTileEventReceived(event: TileEvent)
    {
        if (ContentUpdater.isFiltered(BasePlayerOverlay.getTrackPage(), event))
        {
            return
        }

        pendingEvents.add(event)
        processPendingTileEvents()
    }

    // Polls until the queue is empty; each event is handled in its own try block, so a failing
    // event is logged and the remaining ones still run.
    override fun processPendingTileEvents()
    {
        if (pendingEvents.isEmpty())
        {
            return
        }

        Logger.info(TAG, "Processing pending events (" + pendingEvents.size + ")")
        var event: TileEvent? = null
        while ((pendingEvents.poll() as TileEvent?).also { event = it } != null)
        {
            try
            {
                event?.let{ handleTileEvent(it)}

            }
            catch (e: Exception)
            {
                Logger.error(TAG, "Error occurred while updating tile into the live section", e)
            }

        }
    }

    // Only broadcast-start events are handled. The overlay is swapped only for live playback on
    // the same channel; the new overlay keeps the old trackFilters, and the new params are derived
    // from the current ones. The two parts sit in separate try blocks so a failure in the first
    // does not stop the live row update.
    private fun handleTileEvent(event: TileEvent)
    {
        if ("epg.broadcast.start" != event.getType())
        {
            return
        }

        try
        {
            // Update current broadcast

            val eventTile: Tile = event.getTile()
            val currentParams = this.playerParams
            if (currentParams != null
                    && currentParams.isLive() && Videos.isSameChannel(overlay as VideoContent?, eventTile as VideoContent?))
            {

                val overlay: PlayerOverlay = Tiles.createPlayerOverlay(eventTile, this.overlay?.trackFilters)
                val playerParams: PlayerParams = VideoUtils.updatePlayerParams(this.playerParams, eventTile)

                // onOverlayChanged is posted to the view's handler rather than called here, so the
                // UI work runs from that handler's queue whatever thread delivered the event.
                postOverlayUpdate(event, overlay, playerParams)
            }

        }
        catch (e: Exception)
        {
            Logger.error(TAG, "Error updating the current video", e)
        }

        // Runs even when the overlay update failed or was skipped; the live row's adapter comes
        // from liveRow.b() cast to b.
        try
        {
            // Update live section

            val adapter = liveRow?.b() as b?
            ResultsBinder.applyTileEvent(adapter, event, BasePlayerOverlay.getTrackPage())

        }
        catch (e: Exception)
        {
            Logger.error(TAG, "Error updating the live section", e)
        }

    }

    // Reuses the current watchNextEpisode, so only overlay and params change. A failure is logged
    // with the title ReferenceCache returns for the channel id, or its default, followed by the
    // raw channel id.
    private fun postOverlayUpdate(event: TileEvent, overlay: PlayerOverlay, playerParams: PlayerParams)
    {
        handler.post(object : Runnable {
            public override fun run()
            {
                try
                {
                    onOverlayChanged(overlay, watchNextEpisode, playerParams)
                }
                catch (e: Exception)
                {
                    val eventTile = event.getTile()
                    val channelId = if (eventTile != null) getChannelId(eventTile as VideoContent?) else null
                    Logger.error(TAG, "error when updating overlay " + ReferenceCache.getTitleOrDefault(channelId) + " (" + channelId + ")", e)
                }
            }
        })
    }


    // A base class with empty callbacks, so a subclass overrides only the events it needs; the
    // instance built in initView overrides both.
    open class VisibilityListener {
        open fun onShow(){}
        open fun onHide(){}
    }


}
