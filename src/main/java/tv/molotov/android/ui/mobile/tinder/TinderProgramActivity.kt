/*
 * Shows a stack of three program cards that the user swipes right (or taps a button) to record or
 * swipes left to skip. loadProgram fetches the first response, and each swipe requests the next
 * one through the shared loadCallback. Every response goes to onProgramResponse, which parks it in
 * pendingResponse and lets renderResponse bind it unless a swipe animation is running. In that
 * case the animation's end listener renders it, provided no request is still in flight. The
 * loading and animating flags gate all input, and when a response has no next cards the end screen
 * opens instead.
 */
package tv.molotov.android.ui.mobile.tinder

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.component.mobile.adapter.viewholder.BookmarkGaugeView
import tv.molotov.android.branoren.core.binding.RequestLifecycle
import tv.molotov.android.utils.AnimUtils
import tv.molotov.model.action.Action
import tv.molotov.model.action.ActionRef
import tv.molotov.model.action.Interaction
import tv.molotov.model.handle
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.TinderProgramCardResponse
import tv.molotov.model.response.TinderProgramResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ActivityInjector
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.EmptyStateView
import unnamed.LikeLabelResolver
import unnamed.OfferUrls
import unnamed.R
import unnamed.ResourceIds
import unnamed.ToolbarHelper
import unnamed.fadeIn
import unnamed.fadeOut

/**
 * Implements RequestLifecycle so the loading hooks at the bottom toggle the loading flag and the
 * retry placeholder.
 */
class TinderProgramActivity : AppCompatActivity(), RequestLifecycle {

    private lateinit var placeholder: PlaceholderLayout
    private lateinit var toolbar: Toolbar
    private lateinit var tvHeader: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var btnSkip: ImageView
    private lateinit var btnRecord: ImageView
    private lateinit var bookmarkGauge: BookmarkGaugeView
    /**
     * The three card views are rotated by animateSwipe after each swipe, so these fields name the
     * current stacking role, not a fixed layout view.
     */
    private lateinit var currentCardView: TinderProgramCard
    private lateinit var nextCardView: TinderProgramCard
    private lateinit var thirdCardView: TinderProgramCard
    /**
     * Taken from the most recently rendered response and null until the first one is rendered.
     */
    private var interaction: Interaction? = null
    private var skipAction: Action? = null
    private var recordAction: Action? = null
    private var onCloseAction: Action? = null
    /**
     * True from the start of a swipe until its end listener runs; it blocks buttons and drags and
     * makes onProgramResponse defer rendering.
     */
    private var animating: Boolean = false
    /**
     * Once set, renderResponse ignores every later response so the end screen is opened only once.
     */
    private var ended: Boolean = false
    private var loading: Boolean = false
    private var currentCardResponse: TinderProgramCardResponse? = null
    private var nextCardResponse: TinderProgramCardResponse? = null
    /**
     * Latest response not yet shown; a newer one arriving during an animation replaces an older
     * one.
     */
    private var pendingResponse: TinderProgramResponse? = null
    /**
     * Resting position of the top card, zero until the posted layout runnable runs.
     */
    private var startX: Float = 0F
    private var startY: Float = 0F
    /**
     * Raw screen coordinates of the last ACTION_DOWN, held on the activity so every DragListener
     * instance shares them.
     */
    private var touchStartX = 0F
    private var touchStartY = 0F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loading = false
        // Set up front so any later finish, on success or error, returns RESULT_OK.
        setResult(RESULT_OK, Intent())
        setContentView(R.layout.activity_tinder_program)
        ActivityInjector.inject(this)

        toolbar = findViewById(ResourceIds.toolbar)!!
        ToolbarHelper.setup(this, toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        bookmarkGauge = findViewById(ResourceIds.bookmark_gauge)!!
        tvHeader = findViewById(ResourceIds.tv_header)!!
        tvTitle = findViewById(ResourceIds.tv_title)!!
        tvSubtitle = findViewById(ResourceIds.tv_subtitle)!!
        currentCardView = findViewById(ResourceIds.current_card)!!

        // Remember the resting position of the top card once it is laid out
        currentCardView.post {
            startX = currentCardView.x
            startY = currentCardView.y
        }

        nextCardView = findViewById(ResourceIds.next_card)!!
        thirdCardView = findViewById(ResourceIds.third_card)!!

        // Stack the cards by elevation
        currentCardView.z = resources.getDimension(R.dimen.card_elevation_top)
        nextCardView.z = resources.getDimension(R.dimen.card_elevation_middle)
        thirdCardView.z = resources.getDimension(R.dimen.card_elevation_bottom)

        placeholder = findViewById(ResourceIds.placeholder)!!
        // The empty state's action retries the initial load.
        placeholder.setup(EmptyStateView.createWithAction(this) { loadProgram() })

        btnSkip = findViewById(ResourceIds.btn_skip)!!
        // Ignored while a request or a swipe runs, which prevents a second request for the same
        // card.
        btnSkip.setOnClickListener {
            if (!loading && !animating) {
                animateSwipe(
                    currentCardView.x,
                    currentCardView.y,
                    false
                )
                // The swipe starts before the request, so the reply usually arrives mid-animation
                // and waits in pendingResponse.
                requestSkip()
            }
        }

        btnRecord = findViewById(ResourceIds.btn_record)!!
        btnRecord.setOnClickListener {
            if (!loading && !animating) {
                animateSwipe(
                    currentCardView.x,
                    currentCardView.y,
                    true
                )
                requestRecord()
            }
        }

        btnSkip.contentDescription = LikeLabelResolver.getLabel(ActionRef.SKIP_PROGRAM)
        btnRecord.contentDescription = LikeLabelResolver.getLabel(ActionRef.SCHEDULE_RECORD)

        // The first fetch; buttons do nothing until it completes because loading stays true.
        loadProgram()
    }

    override fun onDestroy() {
        // Runs before super so the close request is sent while the activity is still usable as a
        // callback owner.
        sendOnClose()
        super.onDestroy()
    }

    /**
     * Always refreshes user data; the close request is posted only when the last rendered response
     * supplied an onClose action with a URL, and any actions in its reply are handled.
     */
    private fun sendOnClose() {
        OfferUrls.refreshUserData(this)

        val closeUrl = onCloseAction?.url
        if (closeUrl != null) {
            ApiCalls.endTinderProgram2(closeUrl, onCloseAction?.payload)?.enqueue(object : ApiCallback<BaseActionResponse>(this, TAG) {
                override fun onSuccessful(body: BaseActionResponse?) {
                    super.onSuccessful(body)
                    body?.actions?.let {
                        it.handle()
                    }
                }
            })
            finish()
        }
    }

    /**
     * Uses the record action from the latest rendered response; the reply is handled by
     * loadCallback like a skip.
     */
    private fun requestRecord() {
        onStartLoading()
        ApiCalls.skipOrRecordProgram2(recordAction?.url, recordAction?.payload)?.enqueue(loadCallback)
    }

    private fun requestSkip() {
        onStartLoading()
        ApiCalls.skipOrRecordProgram2(skipAction?.url, skipAction?.payload)?.enqueue(loadCallback)
    }

    /**
     * Shared by skip and record; a reply renders through onProgramResponse before loading is
     * cleared, and any error closes the activity.
     */
    private val loadCallback = object : ApiCallback<TinderProgramResponse>(this, TAG) {
        override fun onSuccessful(body: TinderProgramResponse?) {
            super.onSuccessful(body)
            if (body == null) {
                return
            }

            onProgramResponse(body)

            onStopLoading()
            toolbar.title = getString(R.string.pvr_tinder_program)

            if (body.bookmarkGauge != null) {
                bookmarkGauge.visibility = VISIBLE
                // A skip or record response that carries a gauge shows it and fades the header out.
                bookmarkGauge.animate().alpha(1.0F).setDuration(250).start()
                tvHeader.animate().alpha(0.0F).setDuration(250).start()
            }
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            onStopLoading()
            finish()
        }
    }

    /**
     * Fetches the opening state of the program.
     */
    private fun loadProgram() {
        onStartLoading()
        ApiCalls.startTinderProgram2()?.enqueue(object : ApiCallback<TinderProgramResponse>(this, TAG) {
            override fun onSuccessful(body: TinderProgramResponse?) {
                super.onSuccessful(body)

                if (body == null) {
                    return
                }

                onProgramResponse(body)

                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                onStopLoading()
                // Cleared so the later onDestroy does not post a close request for a session that
                // never started.
                onCloseAction = null
                finish()
            }
        })
    }

    /**
     * Deferral point: while a swipe animates, the response waits and the animation's end listener
     * renders it.
     */
    private fun onProgramResponse(program: TinderProgramResponse) {
        pendingResponse = program
        if (animating) {
            return
        }
        renderResponse()
    }

    /**
     * Consumes pendingResponse, updating the header, the actions and the card bindings.
     */
    private fun renderResponse() {
        val program = pendingResponse ?: return

        // Don't handle new program if the end screen has been shown
        if (ended) return

        // Show end screen when no more cards
        if (program.nextCard == null) {
            ended = true
            startActivity(Intent(this, TinderProgramEndedActivity::class.java))
            finish()
            return
        }

        // Capture the onClose action
        onCloseAction = program.onClose

        currentCardResponse = program.currentCard
        // Only the first element of the next-card list is used, for the card shown beneath the top
        // one.
        nextCardResponse = program.nextCard?.get(0)

        // BookmarkGauge/Title switch
        val gauge = program.bookmarkGauge
        val title = program.title
        // With neither a gauge nor a title, the header keeps whatever it showed before.
        when {
            gauge != null -> {
                bookmarkGauge.bind(gauge)
                tvHeader.visibility = INVISIBLE
                bookmarkGauge.fadeIn(250)
                tvHeader.fadeOut(250)
            }
            title != null -> {
                bookmarkGauge.visibility = INVISIBLE
                tvHeader.visibility = VISIBLE
                tvHeader.text = title.format
                bookmarkGauge.fadeOut(250)
                tvHeader.fadeIn(250)
            }
        }

        // Actions
        interaction = program.interaction
        // Keys missing from the action map leave the matching action null.
        skipAction = interaction?.actions?.get("skip")
        recordAction = interaction?.actions?.get("record")

        bindCards()

        // Clear pending
        pendingResponse = null
    }

    /**
     * Puts all three views back at the resting spot with the stacked scales and offsets, binds
     * images to the top two only and dims the bottom card.
     */
    private fun bindCards() {
        tvTitle.text = currentCardResponse?.title
        tvSubtitle.text = currentCardResponse?.subtitle

        // Reset card positions
        currentCardView.x = startX
        nextCardView.x = startX
        thirdCardView.x = startX
        currentCardView.y = startY
        nextCardView.y = startY
        thirdCardView.y = startY

        currentCardView.bindImage(currentCardResponse?.image, isCurrent = true)
        nextCardView.bindImage(nextCardResponse?.image, isCurrent = false)

        // Pivot at the bottom edge so the scaled cards shrink toward their base, and the offsets
        // then make them peek out below the top card.
        nextCardView.pivotY = nextCardView.height.toFloat()
        thirdCardView.pivotY = thirdCardView.height.toFloat()

        nextCardView.scaleX = 0.8f
        nextCardView.scaleY = 0.8f
        nextCardView.translationY = getNextCardOffset()

        thirdCardView.scaleX = 0.6f
        thirdCardView.scaleY = 0.6f
        thirdCardView.translationY = getThirdCardOffset()
        thirdCardView.dimCache()

        // A fresh listener is created here because DragListener copies startX and startY when
        // constructed.
        currentCardView.setOnTouchListener(DragListener())
    }

    /**
     * Offsets are given in dp and converted to pixels; at density 2.0 they are 0, 16 and 32 px.
     */
    fun getTopCardOffset(): Float = 0F * resources.displayMetrics.density

    fun getNextCardOffset(): Float = 8F * resources.displayMetrics.density

    fun getThirdCardOffset(): Float = 16F * resources.displayMetrics.density

    /**
     * targetX and targetY are the resting position given to the recycled views when the animation
     * ends.
     */
    private fun animateSwipe(
        targetX: Float,
        targetY: Float,
        isRecordAction: Boolean
    ) {
        animating = true

        // Detached so touches during the flight cannot drag the outgoing card.
        currentCardView.setOnTouchListener(null)
        currentCardView.hideContent()

        val topCardSwipeAnimation = currentCardView.animate()
        val nextCardSwipeAnimation = nextCardView.animate()
        val thirdCardAnimation = thirdCardView.animate()

        // The card flies to twice its width on the chosen side, so a 400 px card ends at x 800 for
        // record or -800 for skip, tilted 60 degrees.
        val endX = (if (isRecordAction) currentCardView.width else -currentCardView.width)
        topCardSwipeAnimation.x((endX * 2).toFloat())
            .y(currentCardView.y)
            .rotation(if (isRecordAction) 60F else -60F)
            .setDuration(250)
            .setListener(object : AnimUtils.AbstractAnimatorListener() {

                // By now the views have been swapped, so thirdCardView is the card that flew off
                // and is brought back to the bottom, and nextCardView is the former third card.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Restack the cards
                    thirdCardView.visibility = VISIBLE
                    thirdCardView.x = targetX
                    thirdCardView.y = targetY
                    nextCardView.x = targetX
                    nextCardView.y = targetY
                    nextCardView.z = resources.getDimension(R.dimen.card_elevation_middle)
                    thirdCardView.z = resources.getDimension(R.dimen.card_elevation_bottom)
                    thirdCardView.rotation = 0F
                    thirdCardView.scaleX = 0.6f
                    thirdCardView.scaleY = 0.6f
                    thirdCardView.translationY = getThirdCardOffset()
                    nextCardView.rotation = 0F
                    nextCardView.scaleX = 0.8f
                    nextCardView.scaleY = 0.8f
                    nextCardView.translationY = getNextCardOffset()
                    animating = false

                    // If the request is still in flight, loadCallback renders the reply once it
                    // arrives, because animating is already false by then.
                    if (!loading) renderResponse()
                }
            })

        // The card below grows to full size and moves to the top offset.
        nextCardSwipeAnimation
            .rotation(0F)
            .scaleX(1F)
            .scaleY(1F)
            .translationY(getTopCardOffset())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(250)

        thirdCardAnimation
            .rotation(0F)
            .scaleX(0.8F)
            .scaleY(0.8F)
            .translationY(getNextCardOffset())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(250)

        // Elevation is animated so the outgoing card sinks below the others while they rise one
        // level.
        topCardSwipeAnimation.translationZ(resources.getDimension(R.dimen.card_elevation_bottom))
        nextCardSwipeAnimation.translationZ(resources.getDimension(R.dimen.card_elevation_top))
        thirdCardAnimation.translationZ(resources.getDimension(R.dimen.card_elevation_middle))

        nextCardSwipeAnimation.start()
        thirdCardAnimation.start()

        // Switch view
        val top = currentCardView
        currentCardView = nextCardView
        nextCardView = thirdCardView
        thirdCardView = top
        topCardSwipeAnimation.start()

        // The new top card gets a listener now, but it ignores touches until animating is cleared.
        currentCardView.setOnTouchListener(DragListener())
    }

    /**
     * Drags the top card, previews the choice past a quarter of the width and commits it on
     * release.
     */
    inner class DragListener : View.OnTouchListener {

        private val startX: Float = this@TinderProgramActivity.startX
        private val startY: Float = this@TinderProgramActivity.startY
        /**
         * Tracks only this listener's spring-back animation, separate from the activity's swipe
         * flag.
         */
        private var animating: Boolean = false

        override fun onTouch(view: View, event: MotionEvent?): Boolean {
            // Consumes events while busy so the gesture does not fall through to views beneath.
            if (loading || this@TinderProgramActivity.animating) return true

            val cardView = view as TinderProgramCard? ?: return false
            val motionEvent = event ?: return false
            val currentX = motionEvent.rawX
            val currentY = motionEvent.rawY

            when (motionEvent.action) {

                MotionEvent.ACTION_UP -> {

                    // Commit threshold is a quarter of the width: with startX 20 and width 400,
                    // release beyond x 120 records and below x -80 skips.
                    if (cardView.x > startX + cardView.width / 4 && !this@TinderProgramActivity.animating) {

                        animateSwipe(startX, startY, true)
                        requestRecord()

                    } else if (cardView.x < startX - cardView.width / 4 && !this@TinderProgramActivity.animating) {

                        requestSkip()
                        animateSwipe(startX, startY, false)

                    } else if (!this@TinderProgramActivity.animating) {

                        // Any release short of a threshold springs the card back.
                        resetPosition(cardView)
                        cardView.hideContent()
                    }
                }

                MotionEvent.ACTION_MOVE -> {

                    // Moves are measured from the ACTION_DOWN point and applied at once, with
                    // duration 0.
                    val deltaX = currentX - touchStartX
                    val deltaY = currentY - touchStartY

                    animateDrag(
                        cardView,
                        currentX,
                        startX + deltaX,
                        startY + deltaY,
                        0
                    )

                    if (cardView.x > startX + cardView.width / 4 && !this@TinderProgramActivity.animating) {

                        cardView.showUnavailable()

                    } else if (cardView.x < startX - cardView.width / 4 && !this@TinderProgramActivity.animating) {

                        cardView.showUpcoming()

                    } else {

                        currentCardView.hideContent()
                        nextCardView.dimCache()
                    }

                    // Progress divides the finger travel by startX plus a quarter width; with
                    // startX 20 and width 400 the divisor is 120, so a 60 px move gives 0.5.
                    val swipeThreshold = (startX + cardView.width / 4)
                    val progress = if (currentX > touchStartX) {
                        (currentX - touchStartX) / swipeThreshold
                    } else {
                        (touchStartX - currentX) / swipeThreshold
                    }

                    val nextScale = 0.8f + progress
                    val thirdScale = 0.6f + progress

                    val nextTranslationY = getNextCardOffset() - getNextCardOffset() * progress
                    val thirdTranslationY = getThirdCardOffset() - getThirdCardOffset() * progress

                    // Clamping keeps each card between its stacked size and the next size up; at
                    // progress 0.5 the next card's 1.3 becomes 1 and the third card's 1.1 becomes
                    // 0.8.
                    val nextScaleValue = when {
                        nextScale > 1f -> 1f
                        nextScale < 0.8f -> 0.8f
                        else -> nextScale
                    }

                    val thirdScaleValue = when {
                        thirdScale > 0.8f -> 0.8f
                        thirdScale < 0.6f -> 0.6f
                        else -> thirdScale
                    }

                    // At density 2 and progress 0.5 the next card's offset becomes 16 - 8 = 8 px,
                    // never below 0 or above its resting offset.
                    val safeNextTranslationY = when {
                        nextTranslationY < 0F -> 0F
                        nextTranslationY > getNextCardOffset() -> getNextCardOffset()
                        else -> nextTranslationY
                    }

                    val safeThirdTranslationY = when {
                        thirdTranslationY < 0F -> 0F
                        thirdTranslationY > getThirdCardOffset() -> getThirdCardOffset()
                        else -> thirdTranslationY
                    }

                    nextCardView.scaleX = nextScaleValue
                    nextCardView.scaleY = nextScaleValue
                    nextCardView.translationY = safeNextTranslationY

                    // Cache alpha falls as the drag grows; at progress 0.5 it is 0.3.
                    nextCardView.setCacheAlpha(0.8f - progress)

                    thirdCardView.scaleX = thirdScaleValue
                    thirdCardView.scaleY = thirdScaleValue
                    thirdCardView.translationY = safeThirdTranslationY
                }

                MotionEvent.ACTION_DOWN -> {

                    // Skipped while this listener's spring-back is running so the card isn't sent
                    // back twice.
                    if (!animating) resetPosition(cardView)

                    touchStartX = currentX
                    touchStartY = currentY
                }

                else -> return false
            }

            return true
        }

        /**
         * Springs the card back to the resting spot and immediately restores the next card's
         * stacked scale, offset and dim.
         */
        fun resetPosition(view: View) {

            view.animate()
                .x(startX)
                .y(startY)
                .rotation(0F)
                .scaleX(1F)
                .translationY(getTopCardOffset())
                .alpha(1F)
                .setDuration(250)
                .setListener(object : Animator.AnimatorListener {

                    override fun onAnimationCancel(animator: Animator) = Unit

                    override fun onAnimationRepeat(animator: Animator) = Unit

                    // Clearing the activity's flag as well re-enables swipes and buttons after a
                    // spring-back.
                    override fun onAnimationEnd(animator: Animator) {
                        animating = false
                        this@TinderProgramActivity.animating = false
                    }

                    override fun onAnimationStart(animator: Animator) {
                        animating = true
                    }

                })
                .start()

            nextCardView.scaleX = 0.8F
            nextCardView.scaleY = 0.8F
            nextCardView.translationY = getNextCardOffset()
            nextCardView.setCacheAlpha(0.8F)
        }

        private fun animateDrag(
            target: View,
            touchX: Float,
            newX: Float,
            newY: Float,
            durationMs: Long
        ) {

            // Tilt is one degree per 75 px of horizontal travel, so 150 px to the right rotates
            // the card 2 degrees.
            val rotation = -((touchStartX - touchX) / 75)

            target.animate()
                .x(newX)
                .y(newY)
                .rotation(rotation)
                .setDuration(durationMs)
                .start()
        }
    }

    /**
     * Shows the placeholder so the user can retry the load.
     */
    override fun onRequestFailure() {
        loading = false
        placeholder.visibility = VISIBLE
    }

    /**
     * Hides the placeholder while a request is running.
     */
    override fun onStartLoading() {
        loading = true
        placeholder.visibility = GONE
    }

    override fun onStopLoading() {
        loading = false
        placeholder.visibility = GONE
    }

    companion object {
        private val TAG = TinderProgramActivity::class.java.simpleName
    }
}
