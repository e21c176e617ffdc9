/*
 * Runs a swipe screen where the user goes through a stack of program cards and either skips or
 * records each one, by dragging the top card or by tapping the buttons. A choice starts a swipe
 * animation and sends a skip or record request at the same time, and the reply is kept in
 * pendingResponse. The reply is bound to the views only once both the request and the animation
 * are done. The loading and animating flags block touches and taps while either is still running.
 * When the activity is destroyed, it sends an end-of-session request and hands any returned
 * actions to the current activity.
 */
package tv.molotov.android.ui

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tv.molotov.android.branoren.core.binding.RequestLifecycle

import tv.molotov.android.MolotovApplication
import tv.molotov.android.component.adapter.content.BookmarkGaugeView
import tv.molotov.android.component.layout.ErrorLayout
import tv.molotov.android.utils.AnimUtils
import tv.molotov.android.utils.RegionProvider
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.android.ws.model.ApiError
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.handle
import tv.molotov.model.response.EndTinderProgramResponse
import tv.molotov.model.response.TinderProgramResponse

import tv.molotov.app.R as AppResources
import unnamed.ResponseCallback
import unnamed.AnalyticsScreen

/**
 * An [AppCompatActivity] to implement a Tinder UI with all the programs
 */
class TinderProgramActivity : AppCompatActivity(), RequestLifecycle {

    // Views
    private lateinit var retryLayout: ErrorLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var btnSkip: ImageView
    private lateinit var btnRecord: ImageView
    private lateinit var bookmarkGauge: BookmarkGaugeView
    /**
     * The three card views are drawn front to back. On Lollipop and later, their references shift
     * after each swipe, so a given field does not always point to the same view.
     */
    private lateinit var currentCardViewTinder: TinderProgramCard
    private lateinit var nextCardViewTinder: TinderProgramCard
    private lateinit var thirdCardViewTinder: TinderProgramCard

    // Internal
    private var interaction: Interaction? = null
    private var skipAction: Action? = null
    private var recordAction: Action? = null
    private var closeAction: Action? = null

    /**
     * animating is set by animateSwipe and cleared when the swipe ends or when a reset animation
     * ends. loading is true from the start of a request until it stops or fails.
     */
    private var animating: Boolean = false
    private var loading: Boolean = false
    /**
     * These hold the card data from the last bound response. Only the posters and the title text
     * read them.
     */
    private var currentCard: TinderProgramResponse.TinderProgramCard? = null
    private var nextCard: TinderProgramResponse.TinderProgramCard? = null
    /**
     * This holds the latest server reply until it can be bound. bindResponse clears it after
     * rendering, so a later animation end does not bind the same reply twice.
     */
    private var pendingResponse: TinderProgramResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loading = false

        setContentView(AppResources.layout.activity_tinder_program)
        // The result is set to OK with an empty intent at creation, so leaving by back, or after
        // the last card, reports OK to the caller.
        setResult(Activity.RESULT_OK, Intent())

        val toolbar = findViewById<Toolbar>(AppResources.id.toolbar)

        toolbar.title = getString(AppResources.string.record_programs)
        ToolbarUtils.setupToolbar(this, toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        bookmarkGauge = findViewById(AppResources.id.bookmark_gauge)

        tvTitle = findViewById(AppResources.id.tv_title)
        tvSubtitle = findViewById(AppResources.id.tv_subtitle)

        currentCardViewTinder = findViewById(AppResources.id.current_card)
        nextCardViewTinder = findViewById(AppResources.id.next_card)
        thirdCardViewTinder = findViewById(AppResources.id.third_card)

        // The elevations order the stack front to back. Before Lollipop there is no z, and the
        // views keep their layout order.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            currentCardViewTinder.z = resources.getDimension(AppResources.dimen.elevation_first_card)
            nextCardViewTinder.z = resources.getDimension(AppResources.dimen.elevation_second_card)
            thirdCardViewTinder.z = resources.getDimension(AppResources.dimen.elevation_third_card)
        }

        retryLayout = findViewById(AppResources.id.layout_retry)

        btnSkip = findViewById(AppResources.id.btn_skip)

        // The card's current position is passed as the place where the remaining cards settle,
        // then the skip request is sent. Taps are ignored while a request or an animation is
        // running.
        btnSkip.setOnClickListener {
            if (!loading && !animating) {
                animateSwipe(currentCardViewTinder.x, currentCardViewTinder.y, false)
                skipProgram()
            }
        }

        btnRecord = findViewById(AppResources.id.btn_record)

        btnRecord.setOnClickListener {
            if (!loading && !animating) {
                animateSwipe(currentCardViewTinder.x, currentCardViewTinder.y, true)
                recordProgram()
            }
        }

        // fetchPrograms sets loading, so the card ignores touches until the first reply is bound.
        fetchPrograms()

        val tutoCache = findViewById<View>(AppResources.id.tuto_cache)

        // A tap on the tutorial overlay hides every hint view and then the overlay itself.
        tutoCache.setOnClickListener {
            findViewById<View>(AppResources.id.iv_tuto_left).visibility = View.GONE
            findViewById<View>(AppResources.id.iv_tuto_right).visibility = View.GONE
            findViewById<View>(AppResources.id.tv_tuto_left).visibility = View.GONE
            findViewById<View>(AppResources.id.tv_tuto_right).visibility = View.GONE
            findViewById<View>(AppResources.id.tuto_line_break).visibility = View.GONE
            tutoCache.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        // The end request is sent before super.onDestroy. It uses closeAction from the last bound
        // reply, which is null if nothing was bound yet.
        endProgram()
        super.onDestroy()
    }

    /**
     * Animate the current card out to the right or to the left and prepare the next cards
     *
     * @param startX x axis coordinate for prepare next cards
     * @param startY y axis coordinate for prepare next cards
     * @param addToList true to swipe the card to the right (record), false to swipe it to the left (skip)
     */
    private fun animateSwipe(startX: Float, startY: Float, addToList: Boolean) {
        animating = true
        // The flying card loses its listener, so touches during the exit animation do nothing.
        currentCardViewTinder.setOnTouchListener(null)
        currentCardViewTinder.hideActions()

        val topCardAnimation = currentCardViewTinder.animate()
        val nextCardAnimation = nextCardViewTinder.animate()
        val thirdCardAnimation = thirdCardViewTinder.animate()

        // The card flies two widths away with a 60 degree tilt over 500 ms. For example, with a
        // width of 400 it ends at x = 800 (record) or x = -800 (skip).
        topCardAnimation.x(if (addToList) 2 * currentCardViewTinder.width.toFloat() else -2 * currentCardViewTinder.width.toFloat()).y(currentCardViewTinder.y)
                .rotation(if (addToList) 60f else -60f).setDuration(500).setListener(object : AnimUtils.SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)

                        // The references were already shifted when this runs, so
                        // thirdCardViewTinder is the card that just flew out. It is moved back to
                        // the start point under the stack with a -3 tilt, and the new second card
                        // gets a 5 degree tilt.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            thirdCardViewTinder.visibility = View.VISIBLE
                            thirdCardViewTinder.x = startX
                            thirdCardViewTinder.y = startY
                            nextCardViewTinder.x = startX
                            nextCardViewTinder.y = startY
                            nextCardViewTinder.z = resources.getDimension(AppResources.dimen.elevation_second_card)
                            thirdCardViewTinder.z = resources.getDimension(AppResources.dimen.elevation_third_card)
                            thirdCardViewTinder.rotation = -3f
                            nextCardViewTinder.rotation = 5f
                        } else {
                            currentCardViewTinder.visibility = View.VISIBLE
                            currentCardViewTinder.x = startX
                            currentCardViewTinder.y = startY
                            nextCardViewTinder.x = startX
                            nextCardViewTinder.y = startY
                            thirdCardViewTinder.x = startX
                            thirdCardViewTinder.y = startY
                            currentCardViewTinder.rotation = 0f
                        }

                        animating = false

                        // If the request is still running, binding is left to its callback. That
                        // callback sees animating as false and binds at once.
                        if (loading) {
                            return
                        }

                        bindResponse()
                    }
                })

        // temp keeps the old top view so it can become the third card after the shift.
        val temp = currentCardViewTinder
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The second card straightens and rises to the front elevation, and the third tilts
            // and takes the middle one. translationZ is added on top of each view's z.
            nextCardAnimation.rotation(0f).setDuration(500)
            thirdCardAnimation.rotation(5f).setDuration(500)
            topCardAnimation.translationZ(resources.getDimension(AppResources.dimen.elevation_third_card))
            nextCardAnimation.translationZ(resources.getDimension(AppResources.dimen.elevation_first_card))
            thirdCardAnimation.translationZ(resources.getDimension(AppResources.dimen.elevation_second_card))
            nextCardAnimation.start()
            thirdCardAnimation.start()
            // Rotate the card stack so the next card becomes the current one
            currentCardViewTinder = nextCardViewTinder
            nextCardViewTinder = thirdCardViewTinder
            thirdCardViewTinder = temp
        }

        topCardAnimation.start()
        // The new top card gets a fresh listener here. renderCards attaches another one when the
        // reply is bound.
        currentCardViewTinder.setOnTouchListener(CardTouchListener())
    }

    /**
     * Internal class for define the swipe card movement
     */
    internal inner class CardTouchListener : View.OnTouchListener {
        /**
         * startX and startY are the resting position of the card, taken on a down touch only when
         * no reset is running. downRawX and downRawY are the screen point where the finger went
         * down.
         */
        private var startX: Float = 0.0f
        private var startY: Float = 0.0f
        private var downRawX: Float = 0.0f
        private var downRawY: Float = 0.0f
        /**
         * dragging is true while a reset animation runs. This stops a down touch from taking the
         * card's mid-animation position as its rest point.
         */
        private var dragging: Boolean = false

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (loading || animating)
                // Touches are consumed but ignored while busy, so a drag cannot start during a
                // request or a swipe.
                return true

            val card = view as TinderProgramCard? ?: return false

            if (event == null) return false

            val x = event.rawX
            val y = event.rawY

            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    if (!dragging) {
                        startX = card.x
                        startY = card.y
                        resetCard(card)
                    }
                    downRawX = x
                    downRawY = y
                }

                MotionEvent.ACTION_UP -> {
                    when {
                        // Release beyond a quarter width counts as a choice, and the offset uses
                        // integer division. For example, with width 400 and startX 0, x > 100
                        // records and x < -100 skips.
                        card.x > startX + card.width / 4 && !animating -> {
                            animateSwipe(startX, startY, true)
                            recordProgram()
                        }
                        card.x < startX - card.width / 4 && !animating -> {
                            skipProgram()
                            animateSwipe(startX, startY, false)
                        }
                        // A release short of either threshold snaps the card back and hides the
                        // feedback overlays.
                        !animating -> {
                            resetCard(card)
                            card.hideActions()
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> {

                    // The card follows the finger at once, since the duration is 0. Its tilt is
                    // the drag distance over 75, so a drag of 150 px right gives 2 degrees.
                    animateCard(card, x, x - downRawX + startX, y, y - downRawY + startY, 0)

                    when {
                        // The record or skip overlay shows once the card passes the same
                        // quarter-width threshold used on release.
                        card.x > startX + card.width / 4 && !animating ->  card.showAddedToRecords()
                        card.x < startX - card.width / 4 && !animating -> card.showNotInterested()
                        else -> {
                            currentCardViewTinder.hideActions()
                        }
                    }

                    var rot: Float
                    var rot2: Float

                    // rot tilts the second card and rot2 the third, and both shrink as the card
                    // nears the threshold. For example, with startX 0 and width 400, dragging
                    // right to x 40 gives rot = (100-40)/20 = 3 and rot2 = -3. At x 100 both are
                    // 0.
                    if (x > downRawX) {
                        rot = (startX + card.width / 4 - card.x) / 20
                        rot2 = -(startX + card.width / 4 - card.x) / 20
                    } else {
                        rot = -(startX - card.width / 4 - card.x) / 20
                        rot2 = (startX - card.width / 4 - card.x) / 20
                    }

                    // rot is clamped to 0..5, so at rest (x = startX) it is 5, the same tilt
                    // resetCard gives the second card.
                    rot  = when {
                        rot > 5 -> 5f
                        rot > 0 -> rot
                        else -> 0f
                    }

                    // rot2 is clamped to -3..5. At rest its raw value is -5, which becomes -3,
                    // matching resetCard's tilt for the third card.
                    rot2  = when {
                        rot2 > 5 -> 5f
                        rot2 > -3 -> rot2
                        else -> -3f
                    }

                    nextCardViewTinder.animate().rotation(rot).setDuration(0).start()
                    thirdCardViewTinder.animate().rotation(rot2).setDuration(0).start()
                }

                else -> return false
            }
            return true
        }

        private fun animateCard(view: View, x: Float, newX: Float, y: Float, newY: Float, duration: Long) {
            // The tilt comes from the horizontal drag distance alone. A move with no horizontal
            // change keeps the card upright.
            view.animate().x(newX).y(newY).rotation(-((downRawX - x) / 75)).setDuration(duration).start()
        }

        /**
         * Reset card to his original position, rotation and alpha
         *
         * @param view CardView to reset
         */
        internal fun resetCard(view: View) {
            // The card goes back to its stored rest point upright and fully opaque. When this
            // animation ends, it clears both dragging and animating.
            view.animate().x(startX).y(startY).rotation(0f).alpha(1f).setDuration(500).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    dragging = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    dragging = false
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Nothing
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // Nothing
                }
            }).start()

            // The cards behind return to their resting tilts of 5 and -3 degrees.
            nextCardViewTinder.animate().rotation(5f).setDuration(500).start()
            thirdCardViewTinder.animate().rotation(-3f).setDuration(500).start()
        }
    }

    /**
     * Send info to the back about the tinder card for skipping the current program and go to the next one
     */
    private fun skipProgram() {
        // loading is set before the call, so touches and taps stop at once. The URL and payload
        // come from the skip action of the last bound reply and are null if it had none.
        onStartLoading()

        val wsApi = MolotovApplication.getWsApi()
        val params = RegionProvider.buildParams(page)
        wsApi.skipOrRecordProgram(params, skipAction?.url, skipAction?.payload).enqueue(programCallback)
    }

    /**
     * Send info to the back about the tinder card for recording the current program
     */
    private fun recordProgram() {
        // This works the same way as skipProgram, using the record action from the last bound
        // reply.
        onStartLoading()

        val wsApi = MolotovApplication.getWsApi()
        val params = RegionProvider.buildParams(page)
        wsApi.skipOrRecordProgram(params, recordAction?.url, recordAction?.payload).enqueue(programCallback)
    }

    /**
     * Skip and record share this callback. A non-null reply is stored, and may be bound, before
     * loading is cleared. An error only clears loading.
     */
    private val programCallback = object : ResponseCallback<TinderProgramResponse>(this, TAG) {

        override fun onSuccessful(response: TinderProgramResponse?) {
            super.onSuccessful(response)

            if (response == null) return

            storeResponse(response)
            onStopLoading()
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            onStopLoading()
        }
    }

    /**
     * Stores the server's response and binds it unless a swipe animation is running
     *
     * @param response tinder program response
     */
    private fun storeResponse(response: TinderProgramResponse) {
        // The reply is bound now only if no swipe is running. Otherwise the end of the swipe
        // animation binds it.
        pendingResponse = response

        if (!animating) {
            bindResponse()
        }
    }

    /**
     * Bind all UI with the last pending response data
     */
    private fun bindResponse() {
        val programResponse = pendingResponse ?: return

        // A reply with no next card ends the session. The ended screen opens and this activity
        // finishes, which then triggers endProgram from onDestroy.
        if (programResponse.nextCard == null) {
            startActivity(Intent(this, TinderProgramEndedActivity::class.java))
            finish()
            return
        }

        closeAction = programResponse.onClose
        currentCard = programResponse.currentCard
        // Only the first entry of the nextCard list is used, for the second card's poster.
        nextCard = programResponse.nextCard?.get(0)

        bookmarkGauge.bind(programResponse.bookmarkGauge, page)

        interaction = programResponse.interaction

        // The actions are looked up by the keys "skip" and "record". A missing key leaves that
        // action null for the next request.
        skipAction = interaction?.actions?.get("skip")
        recordAction = interaction?.actions?.get("record")

        renderCards()
        pendingResponse = null
    }

    /**
     * Get and store data about the next program for the tinder component
     */
    private fun fetchPrograms() {
        onStartLoading()
        val wsApi = MolotovApplication.getWsApi()

        // This is the first request of the session, and its reply is handled the same way as in
        // programCallback.
        wsApi.startTinderPrograms().enqueue(object : ResponseCallback<TinderProgramResponse>(this, TAG) {

            override fun onSuccessful(response: TinderProgramResponse?) {
                super.onSuccessful(response)

                if (response == null) return

                storeResponse(response)
                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                onStopLoading()
            }
        })
    }

    /** Build card templates using the data from the server response */
    private fun renderCards() {
        tvTitle.text = currentCard?.title
        tvSubtitle.text = currentCard?.subtitle

        // Only the top two views get posters, and the top card gets a new touch listener each time
        // a reply is bound.
        currentCardViewTinder.loadPoster(currentCard?.image)
        currentCardViewTinder.setOnTouchListener(CardTouchListener())
        nextCardViewTinder.loadPoster(nextCard?.image)
    }

    override fun onRequestFailure() {
        // A failure clears loading so input works again, and shows the retry layout.
        loading = false
        retryLayout.visibility = View.VISIBLE
    }

    override fun onStartLoading() {
        loading = true
        retryLayout.visibility = View.GONE
    }

    override fun onStopLoading() {
        loading = false
        retryLayout.visibility = View.GONE
    }

    /**
     * Notify the back that the tinder session ended and handle the returned actions
     */
    private fun endProgram() {
        // The region is refreshed before the request parameters are built from it.
        RegionProvider.refresh(this)

        val wsApi = MolotovApplication.getWsApi()
        val params = RegionProvider.buildParams(page)
        wsApi.endProgramTinder(params, closeAction?.url, closeAction?.payload).enqueue(object : ResponseCallback<EndTinderProgramResponse>(this, TAG) {

            override fun onSuccessful(response: EndTinderProgramResponse?) {
                super.onSuccessful(response)

                val actions = response?.actions
                if (actions != null) {
                    // The actions go to the activity the tracker reports as current, not to this
                    // one, which is being destroyed.
                    val activity = MolotovApplication.activityTracker.getCurrentActivity()
                    handle(actions, activity, null, page)
                }
            }
        })
    }

    companion object {
        private val TAG = TinderProgramActivity::class.java.simpleName
        /**
         * page is the analytics screen passed to the request parameters, the gauge binding and the
         * action handling.
         */
        private val page = AnalyticsScreen.TINDER_PROGRAM
    }


}
