/*
 * Shows programs as a stack of three cards that the user swipes: right asks the server to record
 * the front program, left asks it to skip it. fetchProgram starts the session. A response goes
 * through applyResponse into pendingResponse, and displayResponse binds it to the header, the
 * action fields and the cards unless a swipe animation is running. CardTouchListener drags the
 * front card and scales the cards behind it. On release it either calls animateCardOut together
 * with a skip or record request, or springs the card back. The isLoading, isSwiping and isFinished
 * flags gate touches and display, and animateCardOut rotates the three card references so
 * currentCard always names the front view.
 */
package tv.molotov.android.ui.mobile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tv.molotov.android.branoren.core.binding.RequestLifecycle
import tv.molotov.android.App
import tv.molotov.android.component.PlaceholderConfigurator
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.component.mobile.adapter.content.BookmarkGaugeView
import tv.molotov.android.utils.ActionDescriptions
import tv.molotov.android.utils.RequestUtils
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.ActionRef
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import tv.molotov.model.response.TinderProgramCardResponse
import tv.molotov.model.response.TinderProgramResponse
import unnamed.ClickCallback
import unnamed.ActionSerializer
import unnamed.PageDescriptor
import unnamed.ResponseCallback
import unnamed.TrackPages

/**
 * Its RequestLifecycle callbacks only toggle isLoading and the placeholder's visibility, and
 * CardTouchListener reads isLoading to ignore touches during a request.
 */
class TinderProgramActivity : AppCompatActivity(), RequestLifecycle {

    // Member variables
    private var isLoading = false
    /**
     * Set true when animateCardOut starts; while true, touches are swallowed and applyResponse
     * only stores the response instead of displaying it.
     */
    private var isSwiping = false
    /**
     * Set once a response arrives with no next card; any later response is then ignored by
     * displayResponse.
     */
    private var isFinished = false

    /**
     * Latest response not yet bound to the views; displayResponse clears it only after a full
     * bind, so its early returns leave it set.
     */
    private var pendingResponse: TinderProgramResponse? = null
    private var currentCardResponse: TinderProgramCardResponse? = null
    private var nextCardResponse: TinderProgramCardResponse? = null
    /**
     * These three actions come from the last displayed response; their url and payload are passed
     * straight to the skip, record and close requests.
     */
    private var skipAction: Action? = null
    private var recordAction: Action? = null
    private var closeAction: Action? = null
    private var interaction: Interaction? = null

    // Widgets
    private val responseListener: ResponseCallback<TinderProgramResponse> = TinderProgramResponseListener(this, this, TAG)
    private lateinit var toolbar: Toolbar
    private lateinit var bookmarkGauge: BookmarkGaugeView
    private lateinit var headerText: TextView
    private lateinit var titleText: TextView
    private lateinit var subtitleText: TextView
    /**
     * These three references are reassigned after each swipe, so each name denotes a stack
     * position, not a fixed view.
     */
    private lateinit var currentCard: TinderProgramCard
    private lateinit var nextCard: TinderProgramCard
    private lateinit var thirdCard: TinderProgramCard
    private lateinit var skipButton: ImageView
    private lateinit var recordButton: ImageView
    private lateinit var placeholder: PlaceholderLayout

    // Position
    private var cardX: Float = 0.toFloat()
    private var cardY: Float = 0.toFloat()
    /**
     * Raw screen coordinates of the last ACTION_DOWN, kept on the activity so they survive across
     * listener instances.
     */
    private var touchStartX: Float = 0.toFloat()
    private var touchStartY: Float = 0.toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLoading = false
        setContentView(R.layout.activity_tinder_program)
        // The result is set to OK with an empty intent up front, so the caller receives OK
        // whichever way the activity ends.
        setResult(Activity.RESULT_OK, Intent())

        // Toolbar
        toolbar = findViewById(R.id.toolbar)
        ToolbarUtils.setup(this, toolbar)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        // Views
        bookmarkGauge = findViewById(R.id.bookmark_gauge)
        headerText = findViewById(R.id.tv_header)
        titleText = findViewById(R.id.tv_title)
        subtitleText = findViewById(R.id.tv_subtitle)

        currentCard = findViewById(R.id.current_card)
        // post queues the runnable on the view instead of running it now, so it runs after
        // onCreate returns.
        currentCard.post(CardLayoutRunnable(this))
        nextCard = findViewById(R.id.next_card)
        thirdCard = findViewById(R.id.third_card)

        // Card elevations
        currentCard.z = resources.getDimension(R.dimen.elevation_first_card)
        nextCard.z = resources.getDimension(R.dimen.elevation_second_card)
        thirdCard.z = resources.getDimension(R.dimen.elevation_third_card)

        placeholder = findViewById(R.id.layout_placeholder)
        // The placeholder's retry click simply restarts the session with fetchProgram.
        placeholder.setup(PlaceholderConfigurator.create(resources, ClickCallback { fetchProgram() }))

        skipButton = findViewById(R.id.btn_skip)
        skipButton.setOnClickListener(SkipClickListener(this))

        recordButton = findViewById(R.id.btn_record)
        recordButton.setOnClickListener(RecordClickListener(this))

        // Accessibility
        skipButton.contentDescription = ActionDescriptions.getLabel(ActionRef.SKIP_PROGRAM)
        recordButton.contentDescription = ActionDescriptions.getLabel(ActionRef.SCHEDULE_RECORD)

        fetchProgram()
    }

    override fun onDestroy() {
        // endProgram cancels outstanding requests for this activity and, if a close action was
        // received, tells the server the session ended.
        endProgram()
        super.onDestroy()
    }

    // region RequestLifecycle implementation

    override fun onRequestFailure() {
        // A failure releases the touch gate and shows the placeholder, whose click retries
        // fetchProgram.
        isLoading = false
        placeholder.visibility = View.VISIBLE
    }

    override fun onStartLoading() {
        isLoading = true
        placeholder.visibility = View.GONE
    }

    override fun onStopLoading() {
        isLoading = false
        placeholder.visibility = View.GONE
    }

    // endregion

    // region Private methods

    private fun recordProgram() {
        // onStartLoading sets isLoading, so dragging is blocked until onStopLoading or
        // onRequestFailure resets it.
        onStartLoading()
        val service = App.getApi()
        val headers = RequestUtils.getHeaders()
        val call = service.skipOrRecordProgram(headers, recordAction?.url, recordAction?.payload)
        call.enqueue(responseListener)
    }

    private fun skipProgram() {
        onStartLoading()
        val service = App.getApi()
        val headers = RequestUtils.getHeaders()
        val call = service.skipOrRecordProgram(headers, skipAction?.url, skipAction?.payload)
        call.enqueue(responseListener)
    }

    private fun fetchProgram() {
        onStartLoading()
        // The target URL comes from the "page_descriptor" extra; if that yields no URL, the
        // default start path is used.
        val pageDescriptor = ActionSerializer.fromJson(intent.getStringExtra("page_descriptor"), PageDescriptor::class.java)
        val url = pageDescriptor?.getUrl() ?: "/v3/me/tinder-programs/start"
        App.getApi().startTinderProgram(
            RequestUtils.getHeaders(),
            url
        ).enqueue(
            TinderProgramStartListener(this, this, TAG)
        )
    }

    private fun endProgram() {
        RequestUtils.cancelRequests(this)
        setResult(Activity.RESULT_OK, Intent())
        // Without an onClose URL the method returns here, so neither the close request nor
        // finish() runs.
        val url = closeAction?.url ?: return
        App.getApi()
            .endTinderProgram(
                RequestUtils.getHeaders(),
                url,
                closeAction?.payload
            )
            .enqueue(
                TinderProgramEndListener(this, this, TAG)
            )
        finish()
    }

    /**
     * The order of checks matters: no pending response does nothing, a finished session does
     * nothing, and a response without a next card ends the session before any view is touched.
     */
    private fun displayResponse() {
        // Apply pending response to views once there's no more swiping pending.
        val response = pendingResponse ?: return

        // Program already finished, nothing more to display
        if (isFinished) {
            return
        }

        // If there's no next card, we're done with the program, end it.
        if (response.nextCard == null) {
            isFinished = true
            startActivity(Intent(this, TinderProgramEndedActivity::class.java))
            finish()
            return
        }

        // Close action
        closeAction = response.onClose

        // Cards
        currentCardResponse = response.currentCard
        // Only the first entry of the nextCard list is used; the third card gets no content here.
        nextCardResponse = response.nextCard?.get(0)

        // Bookmark gauge or just title
        val gauge: Tile? = response.bookmarkGauge
        val title: HtmlFormatter? = response.title
        // The gauge wins over the title; if both are null, the header views keep their previous
        // state.
        if (gauge != null) {
            bookmarkGauge.bindTile(gauge)
            headerText.visibility = View.INVISIBLE
            ViewUtils.fadeIn(bookmarkGauge, 250L)
            ViewUtils.fadeOut(headerText, 250L)
        } else if (title != null) {
            bookmarkGauge.visibility = View.INVISIBLE
            headerText.visibility = View.VISIBLE
            headerText.text = title.format
            ViewUtils.fadeOut(bookmarkGauge, 250L)
            ViewUtils.fadeIn(headerText, 250L)
        }

        // Interaction
        interaction = response.interaction
        // The actions map is looked up by the literal keys "skip" and "record"; a missing key
        // leaves the field null.
        skipAction = interaction?.actions?.get("skip")
        recordAction = interaction?.actions?.get("record")

        bindCards()
        pendingResponse = null
    }

    /**
     * Puts all three cards back into the resting stack: front at full size, next at 0.8 scale
     * lowered by nextCardOffset, third at 0.6 lowered by thirdCardOffset. Setting pivotY to the
     * height makes the cards scale about their bottom edge. For example, at density 2 the next
     * card sits 16 px lower and the third 32 px lower. A fresh CardTouchListener is attached so it
     * captures the current cardX and cardY.
     */
    private fun bindCards() {
        // Bind UI
        titleText.text = currentCardResponse?.title
        subtitleText.text = currentCardResponse?.subtitle

        // Position cards
        currentCard.x = cardX
        nextCard.x = cardX
        thirdCard.x = cardX
        currentCard.y = cardY
        nextCard.y = cardY
        thirdCard.y = cardY
        currentCard.bind(currentCardResponse?.image, true)
        nextCard.bind(nextCardResponse?.image, false)
        nextCard.pivotY = nextCard.height.toFloat()
        thirdCard.pivotY = thirdCard.height.toFloat()
        nextCard.scaleX = 0.8f
        nextCard.scaleY = 0.8f
        nextCard.translationY = nextCardOffset
        thirdCard.scaleX = 0.6f
        thirdCard.scaleY = 0.6f
        thirdCard.translationY = thirdCardOffset
        thirdCard.resetCacheAlpha()

        // Touch listeners
        currentCard.setOnTouchListener(CardTouchListener())
    }

    /**
     * Throws the front card to x = ±2 × width, for example 800 or −800 for a 400 px card, rotated
     * ±60 degrees over 250 ms. At the same time the next card grows to full size and the third
     * grows to 0.8, and the translationZ values are swapped to match the new order.
     */
    private fun animateCardOut(initialX: Float, initialY: Float, isGoingRight: Boolean) {
        // Animate currentCard beyond bounds to the left or right
        // Animate nextCard to currentCard
        // Animate thirdCard to nextCard
        // Set onTouchListener to the new currentCard
        isSwiping = true
        currentCard.setOnTouchListener(null)
        currentCard.hideOverlay()

        val animatorCurrent = currentCard.animate()
        val animatorNext = nextCard.animate()
        val animatorThird = thirdCard.animate()

        val deltaX = (currentCard.width * 2) * if (isGoingRight) 1 else -1
        animatorCurrent
            .x(deltaX.toFloat())
            .y(currentCard.y)
            .rotation((if (isGoingRight) 60 else -60).toFloat())
            .setDuration(250)
            .setListener(CardOutListener(this, initialX, initialY))

        animatorNext
            .rotation(0f)
            .scaleX(1f)
            .scaleY(1f)
            .translationY(currentCardOffset)
            .interpolator = AccelerateDecelerateInterpolator()
        animatorNext.duration = 250

        animatorThird
            .rotation(0f)
            .scaleX(0.8f)
            .scaleY(0.8f)
            .translationY(nextCardOffset)
            .interpolator = AccelerateDecelerateInterpolator()
        animatorThird.duration = 250

        // Change cards z positions
        animatorCurrent.translationZ(resources.getDimension(R.dimen.elevation_third_card))
        animatorNext.translationZ(resources.getDimension(R.dimen.elevation_first_card))
        animatorThird.translationZ(resources.getDimension(R.dimen.elevation_second_card))

        // Start animations
        animatorNext.start()
        animatorThird.start()
        // The animators are already bound to their views, so rotating the references before
        // starting animatorCurrent does not change which view each animator moves.
        val tmpCurrent = currentCard
        currentCard = nextCard
        nextCard = thirdCard
        thirdCard = tmpCurrent
        animatorCurrent.start()

        // The view that was the next card is now currentCard and becomes the draggable one.
        currentCard.setOnTouchListener(CardTouchListener())
    }

    /**
     * Deferring while isSwiping keeps a new response from rebinding the cards in the middle of the
     * fly-out animation.
     */
    private fun applyResponse(response: TinderProgramResponse) {
        pendingResponse = response
        if (isSwiping) {
            return
        }
        displayResponse()
    }

    /**
     * The offsets are dp converted to pixels: 0, 8 and 16 dp for the front, next and third
     * positions.
     */
    val currentCardOffset: Float
        get() = resources.displayMetrics.density * 0f

    val nextCardOffset: Float
        get() = resources.displayMetrics.density * 8f

    val thirdCardOffset: Float
        get() = resources.displayMetrics.density * 16f

    // endregion

    companion object {
        private val TAG = TinderProgramActivity::class.java.simpleName
        private val cardStyle = TrackPages.TINDER_PROGRAM
    }

    /**
     * startX and startY are captured at construction, so each listener measures drags from the
     * resting position current when it was created.
     */
    inner class CardTouchListener : View.OnTouchListener {

        private var startX: Float = cardX
        private var startY: Float = cardY
        private var hasMoved: Boolean = false

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Returning true consumes the event, so the card cannot be dragged while a request or
            // a swipe is in progress.
            if (isLoading || isSwiping) {
                return true
            }

            val cardView = v as TinderProgramCard? ?: return false
            val event = event ?: return false

            val x = event.rawX
            val y = event.rawY

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!hasMoved) {
                        resetCard(cardView)
                    }
                    touchStartX = x
                    touchStartY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // The card follows the finger: for example, with startX 40, a down at 100 and
                    // the finger at 250, the card's x becomes 190. The duration of 0 makes the
                    // move immediate.
                    moveCard(cardView, x, x - touchStartX + startX, y, y - touchStartY + startY, 0L)
                    // The threshold is a quarter of the card width: with a 400 px card, more than
                    // 100 px right of startX shows the added state, and more than 100 px left
                    // shows the not-interested state.
                    if (cardView.x > startX + cardView.width / 4 && !isSwiping) {
                        cardView.showAddedState()
                    } else if (cardView.x < startX - cardView.width / 4 && !isSwiping) {
                        cardView.showNotInterestedState()
                    } else {
                        currentCard.hideOverlay()
                        nextCard.resetCacheAlpha()
                    }

                    // The divisor is startX plus a quarter of the card width. For example, with
                    // startX 40 and width 400 it is 140, so a 70 px drag gives progression 0.5.
                    // That produces alpha 0.3, next scale 1.3 capped to 1, third scale 1.1 capped
                    // to 0.8, and a next-card offset of half of 8 dp.
                    val halfScreenWidth = startX + cardView.width / 4
                    val delta = if (x > touchStartX) x - touchStartX else touchStartX - x
                    val progression = delta / halfScreenWidth

                    // Alpha falls linearly from 0.8 at no drag and is not clamped, unlike the
                    // scales and positions below.
                    val alpha = 0.8f - progression
                    var newScale = 0.8f + progression
                    var thirdCardScale = 0.6f + progression
                    var newPos = nextCardOffset - nextCardOffset * progression
                    var thirdCardPos = thirdCardOffset - thirdCardOffset * progression

                    // Cap scaling
                    if (newScale > 1f) {
                        newScale = 1f
                    } else if (newScale < 0.8f) {
                        newScale = 0.8f
                    }
                    if (thirdCardScale > 0.8f) {
                        thirdCardScale = 0.8f
                    } else if (thirdCardScale < 0.6f) {
                        thirdCardScale = 0.6f
                    }
                    // Cap position
                    if (newPos < 0f) {
                        newPos = 0f
                    } else if (newPos > nextCardOffset) {
                        newPos = nextCardOffset
                    }
                    if (thirdCardPos < 0f) {
                        thirdCardPos = 0f
                    } else if (thirdCardPos > thirdCardOffset) {
                        thirdCardPos = thirdCardOffset
                    }

                    nextCard.scaleX = newScale
                    nextCard.scaleY = newScale
                    nextCard.translationY = newPos

                    nextCard.setCacheAlpha(alpha)

                    thirdCard.scaleX = thirdCardScale
                    thirdCard.scaleY = thirdCardScale
                    thirdCard.translationY = thirdCardPos
                }
                MotionEvent.ACTION_UP -> {
                    // Release uses the same quarter-width threshold as the overlay, so the overlay
                    // shown during the drag predicts the outcome.
                    if (cardView.x > startX + cardView.width / 4 && !isSwiping) {
                        // Swipe right -> record program
                        animateCardOut(startX, startY, true)
                        // A right swipe starts the fly-out first and then the record request; a
                        // left swipe issues the skip request first and then the animation.
                        recordProgram()
                    } else if (cardView.x < startX - cardView.width / 4 && !isSwiping) {
                        // Swipe left -> skip program
                        skipProgram()
                        animateCardOut(startX, startY, false)
                    } else if (!isSwiping) {
                        resetCard(cardView)
                        cardView.hideOverlay()
                    }
                }
                else -> return false
            }

            return true
        }

        /**
         * initX receives the current raw x, so the rotation is −(touchStartX − x) / 75 degrees;
         * for example, dragging 150 px right rotates the card by 2 degrees.
         */
        private fun moveCard(v: View, initX: Float, x: Float, initY: Float, y: Float, duration: Long) {
            val deltaX = touchStartX - initX
            val delta = -(deltaX / 75)
            v.animate()
                .x(x)
                .y(y)
                .rotation(delta)
                .setDuration(duration)
                .start()
        }

        /**
         * Animates the dragged card back to startX and startY over 250 ms with no rotation. The
         * next and third cards snap back immediately with no animation.
         */
        fun resetCard(v: View) {
            v.animate()
                .x(startX)
                .y(startY)
                .rotation(0f)
                .scaleX(1f)
                .translationY(currentCardOffset)
                .alpha(1f)
                .setDuration(250)
                .setListener(CardResetListener(this))
                .start()

            // The next and third cards are put back to their resting scale and offset, and the
            // next card to its resting alpha.
            nextCard.scaleX = 0.8f
            nextCard.scaleY = 0.8f
            nextCard.translationY = nextCardOffset
            nextCard.setCacheAlpha(0.8f)
            thirdCard.scaleX = 0.6f
            thirdCard.scaleY = 0.6f
            thirdCard.translationY = thirdCardOffset
        }
    }
}
