/*
 * Shows a swipeable onboarding screen whose seven pages come from string resources, with sign-up
 * and sign-in buttons and a background credential lookup. onCreate fills the page list first,
 * builds the pager, then shows page 0; the list must exist before either step reads it. Each page
 * selection is tracked and updates the title and subtitle with a fade. Overscrolling past either
 * end shakes the texts and pager. Login results reach this activity through the LoginCallback
 * methods, and activity results go to the login helper before the superclass.
 */
package tv.molotov.feature.onboarding.login

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView

import com.branoren.android.utils.DeviceUtils

import kotlin.math.abs

import tv.molotov.android.ActivityTracker
import tv.molotov.android.App
import tv.molotov.android.layout.OverScrollAwareViewPager
import tv.molotov.android.layout.OverScrollListener
import tv.molotov.android.tracking.PageSelectionTracker
import unnamed.TrackPageTracker as PageTracker
import tv.molotov.android.utils.LoginCallback
import tv.molotov.android.utils.LoginHelper
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.reference.OnBoardingPage
import tv.molotov.model.response.LoginResponse
import tv.molotov.viewpagerindicator.view.ViewPagerIndicator

import unnamed.DeepLinkUtils
import unnamed.R
import unnamed.TrackPages

/**
 * Landing page activity.
 */
class LandingActivity : AppCompatActivity(), LoginCallback {

    companion object {

        /**
         * Screen key shared by the page tracker, the page selection tracker, the login helper and
         * finalizeLogin.
         */
        private val PAGE = TrackPages.LANDING
    }

    /**
     * Filled in onCreate before setupPager and showPage read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBoardingPages: ArrayList<OnBoardingPage>

    private lateinit var pager: OverScrollAwareViewPager
    private lateinit var pagerIndicator: ViewPagerIndicator
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var actionButton: Button? = null

    /** The fade in animation set.  */
    private var animationSet: AnimationSet? = null
    /** The shake animation.  */
    private var shakeAnimation: Animation? = null

    /**
     * Taken from App in onCreate; nullable, so calls through it are skipped while it is unset.
     */
    private var loginHelper: LoginHelper? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        // Must run before setupPager, which hands this list to the adapter, and before
        // showPage(0), which indexes it.
        loadOnBoardingPages()

        PageTracker.track(PAGE)
        ActivityTracker.track(this, null)

        // Phones are held in portrait, though the user may still rotate to reverse portrait; other
        // devices keep their default orientation.
        if (DeviceUtils.isPhone(resources)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

        setupPager()

        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_subtitle)

        // Setup action buttons.
        findViewById<View>(R.id.btn_sign_up)?.setOnClickListener { App.navigator().openSignUp(this@LandingActivity) }
        findViewById<View>(R.id.btn_sign_in)?.setOnClickListener { App.navigator().openSignIn(this@LandingActivity) }

        // Must precede showPage(0); otherwise animationSet is still null and the first texts
        // appear without a fade.
        initAnimations()
        showPage(0) // Initialize the current page.

        loginHelper = App.loginHelper()
        loginHelper?.initialize(this, PAGE)
        // The outcome comes back through the LoginCallback overrides below, for example
        // finalizeLogin on success.
        loginHelper?.retrieveCredentials(this, false)
    }

    private fun setupPager() {
        val adapter = OnBoardingPagerAdapter().apply { this.setPages(onBoardingPages) }

        pager = findViewById<View>(R.id.pager_images) as OverScrollAwareViewPager
        pager.adapter = adapter
        // Portrait: zoom and fade pages as they leave; landscape: fade only.
        pager.setPageTransformer(false) { page, position ->
            val alpha: Float

            if (DeviceUtils.isPortrait(resources)) {
                // Position is 0 for the centred page and ±1 one page away; at 0.5 the page is
                // scaled to 1.5 and its alpha is 1 - 0.5 = 0.5.
                val scale = 1 + abs(position)
                page.scaleX = scale
                page.scaleY = scale

                // Pivoting on the centre makes the zoom grow evenly from the middle rather than
                // from a corner.
                val pivotX = page.width * 0.5f
                val pivotY = page.height * 0.5f
                page.pivotX = pivotX
                page.pivotY = pivotY

                // Pages more than one page away are hidden outright.
                alpha = if (position < -1 || position > 1) 0f else 1 - (scale - 1)
            } else alpha = if (position < -1 || position > 1) 0f else 1 - abs(position) * 3
            page.alpha = alpha
        }

        pagerIndicator = findViewById<View>(R.id.view_pager_indicator) as ViewPagerIndicator
        pagerIndicator.bindTo(pager)
        // The listener is attached to the indicator that is bound to the pager, so swipes on the
        // pager reach it.
        pagerIndicator.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                PageSelectionTracker.track(PAGE, position)
                showPage(position)
            }
        })
        // Fires only when the user drags past the first or last page.
        pager.setOverScrollListener(object : OverScrollListener {
            override fun overScrollLeft() {
                shakeViews()
            }

            override fun overScrollRight() {
                shakeViews()
            }
        })
    }

    private fun loadOnBoardingPages() {
        onBoardingPages = arrayListOf(
                OnBoardingPage(
                        getString(R.string.title_landing_all_screens),
                        getString(R.string.subtitle_landing_all_screens),
                        "https://images.tv-app.example/data/product/_1544020158_img_landing_1.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_control_live),
                        getString(R.string.subtitle_landing_control_live),
                        "https://images.tv-app.example/data/product/_1544020162_img_landing_2.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_download_cloud),
                        getString(R.string.subtitle_landing_download_cloud),
                        "https://images.tv-app.example/data/product/_1544020165_img_landing_3.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_free_tv),
                        getString(R.string.subtitle_landing_free_tv),
                        "https://images.tv-app.example/data/product/_1544020174_img_landing_4.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_customize_tv),
                        getString(R.string.subtitle_landing_customize_tv),
                        "https://images.tv-app.example/data/product/_1544710355_img_landing_5.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_travel),
                        getString(R.string.subtitle_landing_travel),
                        "https://images.tv-app.example/data/product/_1544020181_img_landing_6.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_add_options),
                        getString(R.string.subtitle_landing_add_options),
                        "https://images.tv-app.example/data/product/_1544448323_img_landing_7.png"
                )
        )
    }

    /** Perform shake animation on the page.  */
    private fun shakeViews() {
        // Clearing first lets a shake that is still running restart from the beginning.
        titleView?.clearAnimation()
        subtitleView?.clearAnimation()
        pager.clearAnimation()

        // The same Animation instance is shared by all three views, so one start call drives them
        // together.
        titleView?.animation = shakeAnimation
        subtitleView?.animation = shakeAnimation
        pager.animation = shakeAnimation

        shakeAnimation?.start()
    }

    private fun initAnimations() {
        // A decelerating fade from transparent to opaque over one second, shared by the title and
        // subtitle.
        val fade = AlphaAnimation(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = 1000L
        }

        animationSet = AnimationSet(false).apply {
            addAnimation(fade)
            repeatCount = 0
        }

        animationSet = AnimationSet(false).apply {
            addAnimation(fade)
            repeatCount = 0
        }

        // Prepare shake animation.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)
    }

    /**
     * The index must lie within 0..6, matching the pager positions; any other value throws
     * IndexOutOfBoundsException.
     */
    private fun showPage(index: Int) {
        val onBoardingPage = onBoardingPages[index]
        titleView?.text = onBoardingPage.title
        subtitleView?.text = onBoardingPage.subtitle

        titleView?.animation = animationSet
        subtitleView?.animation = animationSet

        // Restarts the fade on each selection, so both texts fade in from transparent every time
        // the page changes.
        animationSet?.startNow()
    }

    override fun onResume() {
        super.onResume()
        // Hides any soft keyboard left open when the user returns to this screen.
        HardwareUtils.hideKeyboard(this, actionButton)
    }

    /**
     * The helper's progress, email and no-credential signals cause no visible change on this
     * screen.
     */
    override fun hideProgress() {

    }

    override fun showProgress() {

    }

    override fun onEmailRetrieved(email: String) {

    }

    override fun onNoCredentialAvailable() {

    }

    override fun finalizeLogin(loginResponse: LoginResponse) {
        // On success the login response is handed on together with this screen's key.
        DeepLinkUtils.finalizeLogin(PAGE, this, loginResponse)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper gets the first chance at results that carry data; a true return means it
        // consumed the result. Null data, or a false or null return, goes to the superclass.
        if (data != null && loginHelper?.onActivityResult(requestCode, resultCode, data, this) == true) return
        super.onActivityResult(requestCode, resultCode, data)
    }
}
