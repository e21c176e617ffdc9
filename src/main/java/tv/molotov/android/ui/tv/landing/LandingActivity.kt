/*
 * Runs an onboarding landing screen that steps through a fixed list of pages with D-pad up and
 * down. Each page shows its title, subtitle, background and optional foreground image with a
 * fade-in, and a row of circle indicators marks the current page. onCreate binds views and builds
 * the animations first, then creates the pages and circles, because showPage needs both. On non-TV
 * devices it also asks the credentials controller from Koin to retrieve saved credentials; the
 * controller reports back through the inner callback, which toggles the progress bar and completes
 * login.
 */
package tv.molotov.android.ui.tv.landing

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import tv.molotov.android.App
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.LoginCallback
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.model.reference.OnBoardingPage
import tv.molotov.model.response.LoginResponse

import unnamed.AnalyticsTracker
import unnamed.CircleDrawable
import unnamed.GoogleSignInController
import unnamed.Logger
import unnamed.LoginUtils
import unnamed.OnboardingTrackPage
import unnamed.R
import unnamed.ResourceIds
import unnamed.UserCache
import unnamed.loadImage
import org.koin.android.ext.android.get
import tv.molotov.androidcore.device.isTvDevice

@StabilityInferred(parameters = 0)
class LandingActivity : BaseActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var vgCircles: ViewGroup
    private lateinit var ivBackground: ImageView
    private lateinit var ivForeground: ImageView
    private lateinit var ivArrowDown: ImageView
    private lateinit var pageContentAnimation: AnimationSet
    private lateinit var arrowAnimation: Animation
    /**
     * Stays null until the first showPage call, then always holds an element of pages; page
     * navigation finds the current index with indexOf on this value.
     */
    private var currentPage: OnBoardingPage? = null
    /**
     * Holds one indicator per page, in page order, so list position i matches the page index that
     * showPage compares against.
     */
    private val circleViews = ArrayList<ImageView?>()
    private lateinit var pages: Array<OnBoardingPage>

    /**
     * Resolved from Koin on first access, which happens in initSmartLock or in onActivityResult,
     * whichever runs first.
     */
    private val credentialsManager: GoogleSignInController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<GoogleSignInController>()
    }
    private lateinit var progress: ProgressBar

    /**
     * Built when the activity is constructed, but its progress calls need initView to have
     * assigned progress before the controller calls back.
     */
    private val loginCallback: LoginCallbackListener = LoginCallbackListener()

    private inner class LoginCallbackListener : LoginCallback {
        override fun showProgress() {
            progress.visibility = View.VISIBLE
        }

        override fun hideProgress() {
            progress.visibility = View.GONE
        }

        // Caches the login under the landing tag and hands the cached user to the shared
        // post-login flow.
        override fun finalizeLogin(loginResponse: LoginResponse) {
            val userCache = UserCache.login(PAGE, this@LandingActivity, loginResponse)
            LoginUtils.doAfterLogin(
                this@LandingActivity,
                loginResponse,
                userCache!!,
                PAGE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_landing)
        initView()

        // Stored in a field before setupPages because showNextPage and showPreviousPage later
        // index into this same array.
        pages = WsUtilsKotlin.defaultOnBoardingPages(this).toTypedArray()
        setupPages(pages)

        Logger.log("LandingActivity: isDeviceTV = " + isTvDevice(this))
        // Credential retrieval is skipped on TV devices, so there the controller is only touched
        // when an activity result arrives.
        if (!isTvDevice(this)) {
            initSmartLock()
        }
    }

    private fun setupPages(pages: Array<OnBoardingPage>) {
        createCircles(pages)
        showPage(pages, 0)
    }

    private fun createCircles(pages: Array<OnBoardingPage>) {
        val r = resources
        val size = r.getDimensionPixelSize(R.dimen.medium_circle_size)
        val weight = r.getDimensionPixelSize(R.dimen.medium_circle_stroke_weight)
        // A single white drawable is shared by every circle at creation; showPage replaces it on
        // each call.
        val inactiveCircleBackground = CircleDrawable(
            size, weight,
            Color.WHITE
        )
        for (page in pages) {
            val circle = ImageView(this)
            circle.layoutParams = ViewGroup.LayoutParams(size, size)
            circle.setImageDrawable(inactiveCircleBackground)
            circleViews.add(circle)
            vgCircles.addView(circle)
        }
    }

    /**
     * Assigns the field and also returns it, so initAnimations reassigns the same object to the
     * same field.
     */
    private fun createContentAnimation(): AnimationSet {
        val fadeInAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.interpolator = DecelerateInterpolator()
        fadeInAnimation.duration = 1500

        pageContentAnimation = AnimationSet(false)
        pageContentAnimation.addAnimation(fadeInAnimation)
        pageContentAnimation.repeatCount = 0

        return pageContentAnimation
    }

    private fun initAnimations() {
        pageContentAnimation = createContentAnimation()
        arrowAnimation =
            AnimationUtils.loadAnimation(this, R.anim.arrow_animation)
    }

    private fun initSmartLock() {
        Logger.log("LandingActivity: initSmartLock called")
        credentialsManager.setCallback(loginCallback, PAGE)
        credentialsManager.retrieveCredentials(this, false)
    }

    private fun showNextPage() {
        // Moving past the last page yields an out-of-range index, which showPage ignores; for
        // example, with 3 pages, pressing down on index 2 asks for 3 and nothing changes.
        showPage(pages, pages.indexOf(currentPage) + 1)
    }

    private fun showPreviousPage() {
        // Pressing up on index 0 asks for -1, which showPage also ignores.
        showPage(pages, pages.indexOf(currentPage) - 1)
    }

    private fun showPage(pages: Array<OnBoardingPage>, targetPageIndex: Int) {
        // Only indexes 0 to pages.size - 1 are shown; with 3 pages, 0 starts the arrow, 1 and 2
        // hide it, and anything else returns before tracking or any view change.
        if (targetPageIndex == 0) {
            // First page: show the animated down arrow
            arrowAnimation.startNow()
            ivArrowDown.visibility = View.VISIBLE
            ivArrowDown.setAnimation(arrowAnimation)
        } else if (targetPageIndex in 1..<pages.size) {
            // Hide arrow
            arrowAnimation.cancel()
            ivArrowDown.clearAnimation()
            ivArrowDown.visibility = View.GONE
        } else {
            // Index out of bounds, do nothing
            return
        }

        // Tracking happens only after the range check, so ignored key presses at either end send
        // no onboarding step.
        AnalyticsTracker.trackOnboardingStep(PAGE, targetPageIndex)

        // The old page is captured before currentPage is replaced, so the background reloads only
        // when its URL differs; on the first call previousPage is null and the new URL is compared
        // against null.
        val previousPage: OnBoardingPage? = if (currentPage != null) currentPage!!.copy() else null
        currentPage = pages[targetPageIndex]
        val r = resources

        tvTitle.setText(currentPage!!.title)
        tvSubtitle.setText(currentPage!!.subtitle)
        if (previousPage?.backgroundUrl != currentPage!!.backgroundUrl) {
            ivBackground.loadImage(currentPage!!.backgroundUrl, R.drawable.image_placeholder)
        }
        if (currentPage!!.foregroundUrl == null) {
            ivForeground.clearAnimation()
            ivForeground.visibility = View.INVISIBLE // View invisible but still needs to take space
        } else {
            ivForeground.loadImage(currentPage!!.foregroundUrl, R.drawable.image_placeholder)
            ivForeground.visibility = View.VISIBLE
            ivForeground.setAnimation(pageContentAnimation)
        }

        val mediumCircleSize = r.getDimensionPixelSize(R.dimen.medium_circle_size)
        val mediumCircleStrokeWeight =
            r.getDimensionPixelSize(R.dimen.medium_circle_stroke_weight)
        // Fresh drawables are built on each call, and only the circle whose position equals
        // targetPageIndex gets the active colour.
        val inactiveCircleBackground = CircleDrawable(
            mediumCircleSize, mediumCircleStrokeWeight,
            Color.WHITE
        )
        val activeCircleBackground = CircleDrawable(
            mediumCircleSize, mediumCircleStrokeWeight,
            r.getColor(R.color.active_circle)
        )

        // Change image of circles
        for ((i, circle) in circleViews.withIndex()) {
            circle!!.setImageDrawable(if (i == targetPageIndex) activeCircleBackground else inactiveCircleBackground)
        }

        // The title, subtitle and foreground share one AnimationSet, so startNow restarts the 1.5
        // second fade on all of them together.
        tvTitle.setAnimation(pageContentAnimation)
        tvSubtitle.setAnimation(pageContentAnimation)

        pageContentAnimation.startNow()
    }

    private fun initView() {
        tvTitle = findViewById(ResourceIds.tv_title)!!
        tvSubtitle = findViewById(ResourceIds.tv_subtitle)!!
        ivBackground = findViewById(ResourceIds.iv_background)!!
        ivForeground = findViewById(ResourceIds.iv_foreground)!!
        ivArrowDown = findViewById(ResourceIds.iv_arrow_down)!!
        vgCircles = findViewById(ResourceIds.vg_circles)!!
        // Uses the framework id android.R.id.progress rather than an app resource id.
        progress = findViewById(android.R.id.progress)!!
        findViewById<View>(ResourceIds.btn_start)!!.setOnClickListener { view: View? ->
            onStartClicked(
                this,
                view!!
            )
        }
        initAnimations()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The controller gets the result first; when it returns true the result is treated as
        // consumed and the base class never sees it.
        if (credentialsManager.onActivityResult(requestCode, resultCode, data, this)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Up and down always return true, even when the target index is out of range and the page
        // stays the same.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                showPreviousPage()
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                showNextPage()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        /**
         * Used as the page tag for analytics, credential callbacks, the user cache and post-login
         * handling.
         */
        private val PAGE = OnboardingTrackPage.landing

        private fun onStartClicked(activity: LandingActivity, view: View) {
            // The start button opens the payment summary through the object returned by
            // App.getCrashReporter(), and the !! throws if that returns null.
            val crashReporter = App.getCrashReporter()
            crashReporter!!.openPaymentSummary(activity)
        }
    }
}
