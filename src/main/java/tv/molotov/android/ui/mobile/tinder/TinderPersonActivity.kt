/*
 * Runs an onboarding screen where the user follows or skips one person at a time, shown on two
 * stacked cards, using buttons or by dragging the front card. Each follow or skip posts to a url
 * taken from the current response's action metadata, and the reply replaces the cached response.
 * Cards are rebound from that reply right away if no swipe is animating; otherwise onSwipeFinished
 * rebinds them. The animating and loading flags decide who rebinds and when taps are ignored, and
 * the RequestLifecycle callbacks switch the loader and placeholder. The last response is saved in
 * the instance state, and its stop action is requested when the activity is destroyed for good.
 */
package tv.molotov.android.ui.mobile.tinder

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred

import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.branoren.core.binding.RequestLifecycle
import tv.molotov.android.utils.AnimUtils
import tv.molotov.android.utils.OnCompletedListener
import tv.molotov.model.action.Action
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.Person
import tv.molotov.model.response.AddPersonResponse
import tv.molotov.network.api.ApiCalls
import tv.molotov.network.api.MolotovApiConfig

import unnamed.ActionSerializer
import unnamed.ActivityInjector
import tv.molotov.android.utils.ToolbarUtils as ActivityToolbar
import unnamed.AnimationEndListener
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.EmptyStateView
import unnamed.LikeLabelResolver
import unnamed.Logger
import unnamed.OnboardingTrackPage
import unnamed.PlayerPreferences
import unnamed.R
import unnamed.ResourceIds
import unnamed.TrackPageTracker

@StabilityInferred(parameters = 0)
class TinderPersonActivity : AppCompatActivity(), RequestLifecycle {

    companion object {
        private val TAG = TinderPersonActivity::class.java.simpleName
    }

    private lateinit var root: ViewGroup

    private lateinit var btnSkip: View
    private lateinit var btnFollow: View

    private lateinit var tvTitleFollow: TextView
    private lateinit var tvTitleSwipe: TextView
    private lateinit var vgTitle: View

    private lateinit var currentCard: TinderPersonCard
    private lateinit var nextCard: TinderPersonCard

    /**
     * True from the start of a swipe-out animation until it ends or is cancelled, and cleared
     * again when a drag snaps back. While it is set, button taps and drag releases are ignored,
     * and new responses are only cached.
     */
    private var animating: Boolean = false

    private lateinit var loader: View
    private lateinit var placeholder: PlaceholderLayout
    /**
     * True between onStartLoading and onStopLoading or onRequestFailure. Buttons ignore taps
     * meanwhile, and onSwipeFinished leaves rebinding to the arriving response.
     */
    private var loading: Boolean = false

    /**
     * Source of the person pair and of the skip, follow and stop action urls. Null means no
     * session data yet, and onStartLoading shows the full-screen loader only in that case.
     */
    private var response: AddPersonResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loading = false
        TrackPageTracker.trackPage(OnboardingTrackPage.CHOOSE_PEOPLE)

        setContentView(R.layout.activity_tinder_person)
        ActivityInjector.inject(this)

        root = findViewById(ResourceIds.root)!!

        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        ActivityToolbar.setup(this, toolbar)

        currentCard = findViewById(ResourceIds.currentPerson)!!
        nextCard = findViewById(ResourceIds.nextPerson)!!

        tvTitleFollow = findViewById(ResourceIds.follow_title)!!
        tvTitleSwipe = findViewById(ResourceIds.text_title_tap)!!
        vgTitle = findViewById(ResourceIds.group_title)!!

        btnSkip = findViewById(ResourceIds.skip_button)!!
        btnFollow = findViewById(ResourceIds.follow_button)!!
        btnSkip.contentDescription = LikeLabelResolver.getLabel(ActionRef.SKIP_PERSON)
        btnFollow.contentDescription = LikeLabelResolver.getLabel(ActionRef.FOLLOW)


        val playerPreferences = PlayerPreferences
        // The hint plays once, because its preference is cleared right away. The LayoutTransition
        // animates visibility changes in root while the titles fade, and startTitleAnimation
        // removes it when they finish.
        if (playerPreferences.isAddPeopleHintEnabled(this)) {
            playerPreferences.clearAddPeopleHint(this)
            root.layoutTransition = LayoutTransition()
            startFollowHint()
            startTitleAnimation()
        } else {
            vgTitle.visibility = View.GONE
            btnSkip.visibility = View.VISIBLE
            btnFollow.visibility = View.VISIBLE
        }

        loader = findViewById(android.R.id.progress)!!
        placeholder = findViewById(ResourceIds.placeholder)!!
        // The placeholder's action retries by starting a fresh session.
        placeholder.setup(EmptyStateView.createWithAction(this) { loadPeople() })

        // A restored response is reused without a new start request; a missing key or a failed
        // deserialization starts over with loadPeople.
        if (savedInstanceState != null && savedInstanceState.containsKey("cached_response")) {
            response = ActionSerializer.deserialize(savedInstanceState.getString("cached_response"), AddPersonResponse::class.java)
            if (response == null) {
                // Fallback in case of null deserialized object
                loadPeople()
            } else handleResponse(response!!)
        } else {
            loadPeople()
        }
    }

    private fun startFollowHint() {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 500
        animation.startOffset = 3000
        animation.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation) {
                tvTitleFollow.visibility = View.INVISIBLE
            }
        })
        tvTitleFollow.startAnimation(animation)
    }

    private fun loadPeople() {
        // Clearing the response first makes onStartLoading show the full-screen loader instead of
        // leaving stale cards visible.
        response = null
        requestAction(MolotovApiConfig.tinderStartPath)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a loaded response is saved; without it onCreate starts a new session.
        if (response != null)
            outState.putString("cached_response", ActionSerializer.serialize(response!!))
    }

    override fun onStopLoading() {
        loading = false
        loader.visibility = View.GONE
        placeholder.visibility = View.GONE
    }

    override fun onRequestFailure() {
        loading = false
        loader.visibility = View.GONE
        placeholder.visibility = View.VISIBLE
    }

    override fun onStartLoading() {
        loading = true
        // Dragging stays disabled while a request runs; advanceCards installs a fresh TouchHandler
        // once the next person's photo has loaded.
        currentCard.setOnTouchListener(null)
        if (response == null) {
            loader.visibility = View.VISIBLE
        }
        placeholder.visibility = View.GONE
    }

    override fun onDestroy() {
        if (response != null && !isChangingConfigurations) {
            // Ends the session on the server only if one was started and the recreated activity
            // does not go on with it.
            requestAction(getActionUrl(response!!.actionStop))
        }

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Timing from the start: the swipe title fades in from 3000 to 3500 ms and fades out from 6000
     * to 6500 ms. The follow hint fades out from 3000 to 3500 ms.
     */
    private fun startTitleAnimation() {
        val firstTitleAnimation = AlphaAnimation(0f, 1f)
        firstTitleAnimation.duration = 500
        firstTitleAnimation.startOffset = 3000

        val secondTitleAnimation = AlphaAnimation(1f, 0f)
        secondTitleAnimation.duration = 500
        secondTitleAnimation.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation) {
                vgTitle.visibility = View.GONE
                btnSkip.visibility = View.VISIBLE
                btnFollow.visibility = View.VISIBLE

                // Dropping the transition keeps later visibility changes inside root from being
                // animated.
                root.layoutTransition = null
            }
        })

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(firstTitleAnimation)
        secondTitleAnimation.startOffset = firstTitleAnimation.startOffset + 3000
        animationSet.addAnimation(secondTitleAnimation)

        tvTitleSwipe.startAnimation(animationSet)
    }

    /**
     * Binds only when the response has both a person and a next person. The next person is shown
     * once the current card's photo loads. The click handlers read response at tap time, so each
     * tap uses the latest actions.
     */
    private fun bindCards() {
        val person = response?.person
        val nextPerson = response?.nextPerson
        if (person != null && nextPerson != null) {
            currentCard.bind(person, OnCompletedListener {
                advanceCards(nextPerson)
            })
        }

        // The next card sits behind the current one, so screen readers skip it.
        nextCard.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        btnSkip.setOnClickListener {
            if (!animating && !loading) {
                // The request starts before the swipe. If the reply arrives mid-animation,
                // handleResponse only caches it and onSwipeFinished binds it. If the reply arrives
                // later, loading is still true at the end of the swipe, so handleResponse binds
                // it.
                requestAction(getActionUrl(response?.actionSkip))
                animateSwipeOut(currentCard, AnimUtils.Direction.LEFT).setDuration(500).start()
            }
        }
        btnFollow.setOnClickListener {
            if (!animating && !loading) {
                requestAction(getActionUrl(response?.actionFollow))
                animateSwipeOut(currentCard, AnimUtils.Direction.RIGHT).setDuration(500).start()
            }
        }
    }

    private fun advanceCards(nextPerson: Person) {
        // Moves the current card back onto the next card's position, undoing the translation a
        // swipe left on it. The card is then made visible with the person the next card was
        // showing, and the next card loads the upcoming person.
        currentCard.x = nextCard.x
        currentCard.showContent()
        nextCard.bind(nextPerson, null)
        // A new handler instance starts with cleared drag state.
        currentCard.setOnTouchListener(TouchHandler())
    }

    private fun handleResponse(addPersonResponse: AddPersonResponse) {
        response = addPersonResponse

        // During a swipe only the data is kept; onSwipeFinished binds it when the animation ends.
        if (animating) return

        bindCards()
    }

    private fun onSwipeFinished() {
        animating = false

        // The card stays hidden until bindCards loads the new photo and advanceCards shows it
        // again.
        currentCard.hideContent()

        // If the request is still running, its reply will call bindCards through handleResponse.
        if (!loading) {
            bindCards()
        }
    }

    /**
     * The pivot sits at the horizontal center and three heights down, so a ±45° rotation swings
     * the card along a wide arc while it fades out. For example, a 400x600 card pivots around
     * (200, 1800). A null view gives a pivot of (0, 0).
     */
    private fun animateSwipeOut(view: View?, direction: AnimUtils.Direction): ObjectAnimator {

        val pivotX: Float = view?.width?.toFloat() ?: 0f
        val pivotY: Float = view?.height?.toFloat() ?: 0f
        val rotation = if (AnimUtils.Direction.LEFT == direction) -1 else 1

        val swipeAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                AnimUtils.alphaValues(1f, 0f), AnimUtils.rotationValues(0f, rotation * 45f),
                AnimUtils.pivotXValues(pivotX / 2), AnimUtils.pivotYValues(pivotY * 3))

        swipeAnimator.addListener(object : AnimUtils.AbstractAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                onSwipeFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }
        })

        return swipeAnimator
    }

    private fun getActionUrl(action: Action?): String? {
        // Reads the "url" entry of the action metadata. A null action or null metadata yields
        // null, which requestAction logs and ignores.
        return if (action == null || action.metadata == null) return null else action.metadata!!["url"]
    }

    private fun requestAction(url: String?) {
        if (url == null) {
            Logger.warn("Url is null")
            return
        }

        // Sets loading before enqueuing, so repeated taps are ignored until the reply.
        onStartLoading()

        val call = ApiCalls.skipOrFollowPerson2(url)
        call?.enqueue(object : ApiCallback<AddPersonResponse>(this, TAG) {
            override fun onSuccessful(response: AddPersonResponse?) {
                super.onSuccessful(response)

                // A null body keeps the previous response but still ends loading.
                if (response != null) {
                    handleResponse(response)
                }

                onStopLoading()
            }

            override fun onApiFailure(apiError: ApiError) {
                super.onApiFailure(apiError)

                // A network failure shows the retry placeholder instead of the cards.
                onRequestFailure()
            }

            override fun onApiError(apiError: ApiError) {
                super.onApiError(apiError)

                // After an API error the current response is rebound so the user can keep going.
                // Only status 500 combined with error code 1001 ends the flow and opens the ended
                // screen.
                onStopLoading()
                if (!animating) {
                    bindCards()
                }

                if (apiError.statusCode == 500 && apiError.errorCode == 1001) {
                    startActivity(Intent(this@TinderPersonActivity, TinderPersonEndedActivity::class.java))
                    finish()
                }
            }
        })
    }

    // Drags the current card; releasing it past a quarter of its width follows (right) or skips (left)
    private inner class TouchHandler : View.OnTouchListener {
        /**
         * The card's resting x at the first press. It is not refreshed while a snap-back runs, so
         * a press during that animation keeps the original position.
         */
        private var touchStartX: Float = 0F
        private var touchStartRawX: Float = 0F

        /**
         * True only while animateBack is running.
         */
        private var dragging: Boolean = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!dragging) {
                        touchStartX = v.x
                    }
                    touchStartRawX = event.rawX
                }
                MotionEvent.ACTION_UP -> when {
                    // The threshold is a quarter of the width, using integer division. For a 400
                    // px card, a release more than 100 px to the right follows, more than 100 px
                    // to the left skips, and anything shorter snaps back.
                    event.rawX - touchStartRawX > v.width / 4 && !(animating) -> {
                        animateSwipe(v, true)
                    }
                    event.rawX - touchStartRawX < -v.width / 4 && !(animating) -> {
                        animateSwipe(v, false)
                    }
                    !(animating) -> {
                        animateBack(v)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX
                    // The card's x is its start x plus the finger's travel. A duration of 0 makes
                    // it track the finger immediately.
                    moveCard(v, rawX, rawX - touchStartRawX + touchStartX, 0)
                }
                else -> return false
            }
            return true
        }

        private fun animateSwipe(v: View, follow: Boolean) {
            var action: Action? = null
            if (follow) {
                if (response != null) {
                    action = response!!.actionFollow
                }
            } else {
                if (response != null) {
                    action = response!!.actionSkip
                }
            }
            requestAction(getActionUrl(action))

            // Sends the card two widths off to the chosen side. For a 400 px card, translationX
            // ends at 800 to the right or -800 to the left.
            val newX = 2f * v.width * (if (follow) 1 else -1)

            val swipeAnimator = ObjectAnimator.ofPropertyValuesHolder(v, AnimUtils.translationXValues(newX))
            swipeAnimator.addListener(object : AnimUtils.AbstractAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    onSwipeFinished()
                }

                override fun onAnimationCancel(animation: Animator) {
                    animating = false
                }
            })
            swipeAnimator.setDuration(150).start()
        }

        private fun moveCard(v: View, curRawX: Float, newX: Float, time: Int) {
            // Alpha is the ratio of the start and current raw x, always the smaller over the
            // larger. From 200 to 300 it is 200/300 ≈ 0.67, and from 200 to 100 it is 100/200 =
            // 0.5. Rotation adds one degree clockwise per 100 px moved to the right.
            v.animate().x(newX)
                    .alpha(if (curRawX > touchStartRawX) touchStartRawX / curRawX else curRawX / touchStartRawX)
                    .rotation((touchStartRawX - curRawX) / 100 * -1)
                    .setDuration(time.toLong())
                    .start()
        }

        private fun animateBack(v: View) {
            // Restores the resting x, rotation and alpha over 250 ms.
            v.animate()
                    .x(touchStartX)
                    .rotation(0f)
                    .alpha(1f)
                    .setDuration(250)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            dragging = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            dragging = false
                            animating = false
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    }).start()
        }
    }

}
