/*
 * Shows one person card at a time that the user follows or skips, either by dragging it more than
 * a quarter of its width right or left, or through the skip and follow buttons. Each decision
 * takes the follow or skip URL from the current response and passes it to requestAction, which
 * enqueues the call with a PersonRequestCallback. Loading starts from the fixed start endpoint, or
 * from a response cached as JSON in the saved state. The stop URL is requested only when the
 * activity is really destroyed. The isLoading and isBusy flags decide when a card may be rebound,
 * so a reply that arrives mid-swipe is stored and shown only after resetCard.
 */
package tv.molotov.android.mobile.ui.people

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tv.molotov.android.branoren.core.binding.RequestLifecycle
import com.branoren.logger.Logger
import tv.molotov.android.App
import tv.molotov.android.component.PlaceholderConfigurator
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.data.DataPrefs
import tv.molotov.android.tracking.Tracker
import tv.molotov.android.utils.ActionDescriptions
import tv.molotov.android.utils.AnimUtils
import tv.molotov.android.utils.RequestUtils
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.app.R
import tv.molotov.model.action.Action
import tv.molotov.model.action.ActionRef
import tv.molotov.model.response.AddPersonResponse
import unnamed.ActionSerializer
import unnamed.TrackPages

/**
 * Swipe to follow or skip a person.
 */
class AddPeopleActivity : AppCompatActivity(), RequestLifecycle {

    /**
     * Gets a LayoutTransition only on the first launch, so that the title visibility changes
     * animate.
     */
    private lateinit var rootLayout: ViewGroup
    private lateinit var placeholderLayout: PlaceholderLayout

    private lateinit var skipButton: View
    private lateinit var followButton: View
    private lateinit var loader: View

    /**
     * True between onStartLoading and either onStopLoading or onRequestFailure. resetCard checks
     * it so that it does not rebind a card while a request is pending.
     */
    private var isLoading: Boolean = false
    /**
     * Set when a swipe completes and cleared in resetCard. While it is set, bindResponse only
     * stores the reply and a finger release does nothing.
     */
    private var isBusy: Boolean = false

    /**
     * The latest reply, which supplies the person shown, the follow, skip and stop actions, and
     * the state cached on save. Null means nothing is loaded yet, and onStartLoading then shows
     * the full loader.
     */
    private var response: AddPersonResponse? = null

    private lateinit var currentCard: PeopleCard
    private lateinit var nextCard: PeopleCard

    private lateinit var followTitle: TextView
    private lateinit var swipeTitle: TextView
    private lateinit var titleLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        isLoading = false
        Tracker.logPage(TrackPages.CHOOSE_PEOPLE)
        setContentView(R.layout.activity_add_people)
        rootLayout = findViewById(R.id.root)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        ToolbarUtils.setup(this, toolbar)

        currentCard = findViewById(R.id.current_card)
        nextCard = findViewById(R.id.next_card)
        followTitle = findViewById(R.id.tv_title_follow)
        swipeTitle = findViewById(R.id.tv_title_swipe)
        titleLayout = findViewById(R.id.vg_texts)
        skipButton = findViewById(R.id.btn_skip)
        followButton = findViewById(R.id.btn_follow)
        skipButton.contentDescription = ActionDescriptions.getDescription(ActionRef.SKIP_PERSON)
        followButton.contentDescription = ActionDescriptions.getDescription(ActionRef.FOLLOW)

        // The flag is stored so that this branch runs only once. Later launches hide the titles
        // and show both buttons straight away.
        if (DataPrefs.isFirstAddPeopleLaunch(this)) {
            DataPrefs.setAddPeopleLaunched(this)
            rootLayout.layoutTransition = LayoutTransition()
            fadeOutFollowTitle()
            animateSwipeTitle()

        } else {
            titleLayout.visibility = View.GONE
            skipButton.visibility = View.VISIBLE
            followButton.visibility = View.VISIBLE
        }

        loader = findViewById(android.R.id.progress)
        placeholderLayout = findViewById(R.id.layout_placeholder)
        // The placeholder's retry action restarts from the first person.
        placeholderLayout.setup(PlaceholderConfigurator.create(resources) { loadFirstPerson() })

        // A cached response is rebound without a network call. If it fails to parse into a
        // response, a fresh start request is made instead.
        if (savedInstanceState != null && savedInstanceState.containsKey("cached_response")) {
            val savedResponse = ActionSerializer.fromJson(savedInstanceState.getString("cached_response"), AddPersonResponse::class.java)
            if (savedResponse == null) {
                loadFirstPerson()
                return
            }
            bindResponse(savedResponse)
        } else {
            loadFirstPerson()
        }
    }

    override fun onDestroy() {
        // A configuration change recreates the activity, and the saved response carries over, so
        // the stop action is sent only on a real finish. If the action or its url metadata is
        // missing, requestAction just logs a warning.
        if (response != null && !isChangingConfigurations) {
            requestAction(extractUrl(response!!.actionStop))
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The placeholder is shown so that the user can retry through loadFirstPerson.
     */
    override fun onRequestFailure() {
        isLoading = false
        loader.visibility = View.GONE
        placeholderLayout.visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        response?.let {
            outState.putString("cached_response", ActionSerializer.toJson(it))
        }
    }

    /**
     * Removing the touch listener stops the card being dragged while a request is in flight. The
     * full loader appears only when no response is shown yet.
     */
    override fun onStartLoading() {
        isLoading = true
        currentCard.setOnTouchListener(null)
        if (response == null) {
            loader.visibility = View.VISIBLE
        }
        placeholderLayout.visibility = View.GONE
    }

    override fun onStopLoading() {
        isLoading = false
        loader.visibility = View.GONE
        placeholderLayout.visibility = View.GONE
    }

    @UiThread
    private fun fadeOutFollowTitle() {
        // The title fades from 3000 ms to 3500 ms after start; FadeOutListener receives the
        // animation events.
        val fadeOutAnimation = AlphaAnimation(1f, 0f)
        fadeOutAnimation.duration = 500 // Animation duration
        fadeOutAnimation.startOffset = 3000 // Delay the start for 3s
        fadeOutAnimation.setAnimationListener(FadeOutListener(this))
        followTitle.startAnimation(fadeOutAnimation) // Start animation
    }

    @UiThread
    private fun loadFirstPerson() {
        // Clearing the response makes onStartLoading show the full loader. It also means onDestroy
        // sends no stop request if this start request fails.
        response = null
        requestAction("v2/me/tinder/start")
    }

    @UiThread
    private fun animateSwipeTitle() {
        val fadeInAnimation = AlphaAnimation(0f, 1f)
        fadeInAnimation.duration = 500 // Animation duration
        fadeInAnimation.startOffset = 3000 // Delay the start for 3s

        val fadeOutAnimation = AlphaAnimation(1f, 0f)
        fadeOutAnimation.duration = 500 // Animation duration
        fadeOutAnimation.setAnimationListener(FadeInListener(this))

        // Timeline: the fade-in runs from 3000 ms to 3500 ms. The fade-out starts at 3000 + 3000 =
        // 6000 ms and ends at 6500 ms. FadeInListener is attached to the fade-out part.
        val swipeAnimation = AnimationSet(true)
        swipeAnimation.addAnimation(fadeInAnimation)

        fadeOutAnimation.startOffset = fadeInAnimation.startOffset + 3000
        swipeAnimation.addAnimation(fadeOutAnimation)

        swipeTitle.startAnimation(swipeAnimation)
    }

    @UiThread
    private fun bindCurrentCard() {
        // The person is null when no response is held. The button listeners are set again on each
        // bind.
        currentCard.bindPerson(response?.person, PersonCardListener(this))

        nextCard.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        skipButton.setOnClickListener(SkipClickListener(this))
        followButton.setOnClickListener(FollowClickListener(this))
    }

    @UiThread
    private fun requestAction(url: String?) {

        // Returning before onStartLoading leaves the loading flags and the loader unchanged.
        if (url == null) {
            Logger.warning(TAG, "Url is null")
            return
        }
        onStartLoading()
        App.getApi().skipOrFollowPerson(RequestUtils.defaultParams(), url).enqueue(PersonRequestCallback(this, this, TAG))
    }

    @UiThread
    private fun bindResponse(response: AddPersonResponse) {

        // The reply is always stored. While a swipe is running it is not bound, and resetCard
        // binds it later.
        this.response = response
        if (isBusy) return

        bindCurrentCard()
    }

    /**
     * Reads the "url" entry of the action's metadata. A null action or null metadata gives null.
     */
    private fun extractUrl(action: Action?): String? {
        if (action == null) {
            return null
        }
        val metadata = action.metadata
        return if (metadata != null) {
            metadata["url"]
        } else null

    }

    @UiThread
    private fun buildSwipeAnimator(view: View?, direction: AnimUtils.Direction): ObjectAnimator {
        // A null view gives a zero size, which puts both pivots at the origin.
        val width = view?.width?.toFloat() ?: 0f
        val height = view?.height?.toFloat() ?: 0f
        // Example: LEFT gives -1, so the card rotates to -45°, and any other direction rotates it
        // to +45°. The pivot sits at the horizontal centre and three heights below the top, so the
        // card swings on a wide arc while it fades out.
        val rotationDirection = if (AnimUtils.Direction.LEFT == direction) -1 else 1

        val animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                AnimUtils.alphaHolder(1f, 0f),
                AnimUtils.rotationHolder(0f, rotationDirection * 45f),
                AnimUtils.pivotXHolder(width / 2),
                AnimUtils.pivotYHolder(height * 3)
        )
        animator.addListener(SwipeAnimatorListener(this))
        return animator
    }

    @UiThread
    private fun resetCard() {
        // Hides the swiped card. When a request is still pending, the card is not rebound here,
        // and the next bindResponse is no longer blocked by isBusy.
        isBusy = false
        currentCard.hide()
        if (!isLoading) {
            bindCurrentCard()
        }
    }

    /**
     * Drags the card with the finger and, on release, completes a follow or skip or snaps the card
     * back.
     */
    internal inner class SwipeTouchListener : View.OnTouchListener {

        /**
         * touchDownX is the raw screen X at touch down. startX is the card's x, which is read
         * again on each down unless keepPosition is set.
         */
        private var touchDownX: Float = 0.toFloat()
        private var startX: Float = 0.toFloat()
        private var keepPosition: Boolean = false

        @UiThread
        override fun onTouch(view: View, event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!keepPosition) startX = view.x
                    touchDownX = event.rawX
                }

                // A duration of 0 makes the card track the finger immediately.
                MotionEvent.ACTION_MOVE -> dragCard(view, event.rawX, event.rawX - touchDownX + startX, 0)

                // Releasing past a quarter of the card width follows (right) or skips (left)
                MotionEvent.ACTION_UP -> {
                    // view.width / 4 uses integer division, so a 402 px card gives a 100 px
                    // threshold: +150 follows, -150 skips and +60 snaps back. All three paths are
                    // ignored while isBusy is set.
                    if (event.rawX - touchDownX > view.width / 4 && !isBusy) {
                        completeSwipe(view, true)

                    } else if (event.rawX - touchDownX < -view.width / 4 && !isBusy) {
                        completeSwipe(view, false)

                    } else if (!isBusy) {
                        snapBack(view)
                    }
                }

                else -> return false
            }

            return true
        }

        @UiThread
        private fun dragCard(view: View, rawX: Float, newViewX: Float, duration: Long) {
            // Alpha is the smaller raw X divided by the larger one: with a touch down at 500, a
            // finger at 250 or at 1000 both give 0.5. Rotation is (500 - 600) / -100 = 1°, so a
            // 100 px move right tilts the card 1° clockwise.
            view.animate()
                    .x(newViewX)
                    .alpha(if (rawX > touchDownX) touchDownX / rawX else rawX / touchDownX)
                    .rotation((touchDownX - rawX) / -100)
                    .setDuration(duration).start()
        }

        @UiThread
        private fun completeSwipe(view: View, isFollow: Boolean) {

            // isBusy is set before the request, so the reply is held back until resetCard. The
            // card slides by two widths over 150 ms (a 400 px card moves ±800 px), and
            // SwipeEndListener receives the animation end.
            val response = this@AddPeopleActivity.response
            val action = if (isFollow)
                response?.actionFollow
            else// Swipe to the left
                response?.actionSkip

            isBusy = true
            requestAction(extractUrl(action))
            val animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    AnimUtils.translationXHolder((if (isFollow) 1 else -1).toFloat() * view.width * 2)
            )
            animator.addListener(SwipeEndListener(this))
            animator.setDuration(150).start()
        }

        @UiThread
        private fun snapBack(view: View) {
            // Returns the card to startX, level and fully opaque, over 250 ms.
            view.animate()
                    .x(startX)
                    .rotation(0f)
                    .alpha(1f)
                    .setDuration(250)
                    .setListener(SnapBackListener(this))
                    .start()
        }
    }

    companion object {
        /**
         * Used as the log tag and passed to each request callback.
         */
        private val TAG = AddPeopleActivity::class.java.simpleName
    }
}
