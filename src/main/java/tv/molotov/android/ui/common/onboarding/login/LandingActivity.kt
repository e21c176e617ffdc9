/*
 * Runs the landing screen that shows seven onboarding pages in a swipeable pager, with buttons for
 * the consent dialog and the login screen. onCreate builds the page list first, then the pager,
 * text views and animations, and only then shows page 0. setupPager and showPage both read that
 * page list, so it must exist before either runs. Page changes from the pager indicator set the
 * title and subtitle and replay a fade on them, and an overscroll at either end replays a separate
 * fade. The activity also registers itself as the LoginCallback of GoogleSignInController, passes
 * activity results to it first and finishes a login through UserCache and LoginUtils.
 */
package tv.molotov.android.ui.common.onboarding.login

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import kotlinx.coroutines.launch

import kotlin.math.abs

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.molotov.android.App
import tv.molotov.android.component.layout.OverScrollAwareViewPager
import tv.molotov.android.component.layout.OverScrollListener
import tv.molotov.android.utils.LoginCallback
import tv.molotov.component.consent.ConsentManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.reference.OnBoardingPage
import tv.molotov.model.response.LoginResponse
import tv.molotov.viewpagerindicator.ViewPagerIndicator

import unnamed.ActivityInjector
import unnamed.AnalyticsTracker
import unnamed.UserConsent as ConsentChoice
import unnamed.GoogleSignInController
import unnamed.InitHelper
import unnamed.LocaleHelper
import unnamed.LoginUtils
import unnamed.OnBoardingAdapter
import unnamed.OnboardingTrackPage
import unnamed.R
import unnamed.ResourceIds
import unnamed.SplashViewModel
import unnamed.TrackPageTracker
import unnamed.UserCache

class LandingActivity : AppCompatActivity(), LoginCallback {

    /**
     * Scoped to this activity through Koin; it is only handed to InitHelper.loadAppResources in
     * onCreate.
     */
    private val userViewModel: SplashViewModel by viewModel()

    /**
     * Both services are resolved lazily by Koin on first access, which is the setCallback call in
     * onCreate for authService and the first consent tap for consentManager.
     */
    private val authService by inject<GoogleSignInController>()
    private val consentManager by inject<ConsentManager>()

    private var actionButton: Button? = null

    /**
     * Assigned in setupPager; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var pager: OverScrollAwareViewPager

    private lateinit var pagerIndicator: ViewPagerIndicator

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    /**
     * Fade played on the title and subtitle each time showPage runs; it is null until
     * initAnimations runs.
     */
    private var textAnimationSet: AnimationSet? = null
    /**
     * Platform fade_in shared by the title, subtitle and pager when restartAnimations runs.
     */
    private var fadeInAnimation: Animation? = null

    /**
     * Holds the seven pages in pager order, so valid positions are 0 to 6.
     */
    private lateinit var onBoardingPages: ArrayList<OnBoardingPage>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.landing)

        ActivityInjector.inject(this)

        // Must come before setupPager and showPage(0), which both read onBoardingPages.
        loadOnBoardingPages()

        TrackPageTracker.trackPage(LANDING_PAGE)

        // lifecycleScope cancels this coroutine if the activity is destroyed before resource
        // loading finishes.
        lifecycleScope.launch {
            InitHelper.loadAppResources(this@LandingActivity, userViewModel, null)
        }

        // Phones are held in the user's portrait orientation, and tablets keep free rotation.
        if (!LocaleHelper.isTablet(resources)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }

        setupPager()

        titleView = findViewById<TextView>(ResourceIds.title)
        subtitleView = findViewById<TextView>(ResourceIds.subtitle)

        // The safe call means a layout without this view gets no listener instead of crashing.
        findViewById<View>(ResourceIds.consentButton)?.setOnClickListener {
            showConsentDialog(it)
        }

        findViewById<View>(ResourceIds.loginButton)?.setOnClickListener {
            openLoginScreen(it)
        }


        // Runs before showPage(0) so textAnimationSet is already set when the first page is shown.
        initAnimations()
        showPage(0)

        // The callback is set before credential retrieval starts, so any result from
        // retrieveCredentials can reach this activity.
        authService.setCallback(this, LANDING_PAGE)
        authService.retrieveCredentials(this, false)
    }

    private fun initAnimations() {
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.interpolator = DecelerateInterpolator()
        // Duration in milliseconds, with deceleration, so the text fades from invisible to opaque
        // over one second.
        alphaAnimation.duration = 1000

        textAnimationSet = AnimationSet(false)
        textAnimationSet!!.addAnimation(alphaAnimation)
        textAnimationSet?.repeatCount = 0

        textAnimationSet = AnimationSet(false)
        textAnimationSet!!.addAnimation(alphaAnimation)
        textAnimationSet?.repeatCount = 0

        // Loaded separately from textAnimationSet, so the overscroll fade and the page-change fade
        // never share an instance.
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
    }

    override fun onResume() {
        super.onResume()

        HardwareUtils.hideKeyboardForView(this, actionButton)
    }

    private fun loadOnBoardingPages() {
        onBoardingPages = arrayListOf(
            OnBoardingPage(
                getString(R.string.landing_title_1),
                getString(R.string.landing_subtitle_1),
                "https://images.landing-cdn.example/data/product/_1544020158_img_landing_1.png"
            ),

            OnBoardingPage(
                getString(R.string.landing_title_2),
                getString(R.string.landing_subtitle_2),
                "https://images.landing-cdn.example/data/product/_1544020162_img_landing_2.png"
            ),

            OnBoardingPage(
                getString(R.string.landing_title_3),
                getString(R.string.landing_subtitle_3),
                "https://images.landing-cdn.example/data/product/_1544020165_img_landing_3.png"
            ),

            OnBoardingPage(
                getString(R.string.landing_title_4),
                getString(R.string.landing_subtitle_4),
                "https://images.landing-cdn.example/data/product/_1544020174_img_landing_4.png"
            ),

            OnBoardingPage(
                getString(R.string.landing_title_5),
                getString(R.string.landing_subtitle_5),
                "https://images.landing-cdn.example/data/product/_1544710355_img_landing_5.png"
            ),

            OnBoardingPage(
                getString(R.string.landing_title_6),
                getString(R.string.landing_subtitle_6),
                "https://images.landing-cdn.example/data/product/_1544020181_img_landing_6.png"
            ),

            OnBoardingPage(
                getString(R.string.landing_title_7),
                getString(R.string.landing_subtitle_7),
                "https://images.landing-cdn.example/data/product/_1585561312_img_landing_7.png"
            )
        )
    }

    override fun showProgress() {
        // Nothing to do yet
    }

    override fun hideProgress() {
        // Nothing to do yet
    }

    override fun onNoCredentialAvailable() {
        // Nothing to do yet
    }

    override fun onEmailRetrieved(email: String) {
        // Nothing to do yet
    }

    /**
     * Resets the manager and then opens the consent UI; the three lambdas map in order to accept,
     * decline and customize.
     */
    private fun showConsentDialog(view: View?) {
        consentManager.reset()
        consentManager.showConsentUi(
            this, true,
            {
                acceptConsent()
            },
            {
                declineConsent()
            },
            {
                customizeConsent()
            })
    }

    /**
     * Each consent outcome saves its own ConsentChoice and then makes the same openPaymentSummary
     * call.
     */
    private fun acceptConsent() {
        consentManager.saveUserConsent(ConsentChoice.Accept)
        App.crashReporter.openPaymentSummary(this)
    }

    private fun declineConsent() {
        consentManager.saveUserConsent(ConsentChoice.Decline)
        App.crashReporter.openPaymentSummary(this)
    }

    private fun customizeConsent() {
        consentManager.saveUserConsent(ConsentChoice.Customize)
        App.crashReporter.openPaymentSummary(this)
    }

    private fun openLoginScreen(view: View?) {
        App.crashReporter.openProfile(this)
    }

    private fun setupPager() {
        val adapter = OnBoardingAdapter()
        adapter.setPages(onBoardingPages)

        // The !! throws at startup if the layout has no pager with this id.
        pager = findViewById<OverScrollAwareViewPager>(ResourceIds.pager)!!
        pager.adapter = adapter
        // The lambda passes each page and its offset to transformPage; reverse drawing order is
        // off.
        pager.setPageTransformer(false) { page, position ->
            transformPage(page, position)
        }

        pagerIndicator = findViewById<ViewPagerIndicator>(ResourceIds.pagerIndicator)!!
        pagerIndicator.setViewPager(pager)

        // The listener is set on the indicator, not on the pager. Each selection logs the step
        // index for LANDING_PAGE and then refreshes the text.
        pagerIndicator.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                AnalyticsTracker.trackOnboardingStep(LANDING_PAGE, position)
                showPage(position)
            }
        })

        // Overscrolling past the first or last page changes no page, so only the fade replays.
        pager.setOverScrollListener(object : OverScrollListener {
            override fun overScrollRight() {
                restartAnimations()
            }

            override fun overScrollLeft() {
                restartAnimations()
            }

        })
    }

    /**
     * The position is the page's offset from the centre, where 0 is centred and ±1 is one full
     * page away. When isLandscape is true, a page at 0.5 gets scale 1.5 and alpha 0.5, and at ±1
     * it reaches scale 2 and alpha 0. Otherwise alpha is 1 − 3·|position|, so 0.2 gives 0.4, and a
     * page is fully faded by one third of a swipe. Any offset beyond ±1 gets alpha 0.
     */
    private fun transformPage(page: View, position: Float) {
        val isTablet = LocaleHelper.isLandscape(resources)

        if (isTablet) {
            val scale = 1.0f + abs(position)
            page.scaleX = scale
            page.scaleY = scale
            // The pivot is the page centre, so the scaling grows outward evenly rather than from a
            // corner.
            page.pivotX = page.width * 0.5f
            page.pivotY = page.height * 0.5f
            page.alpha = if (position < -1.0f || position > 1.0f) 0.0f else 1.0f - (scale - 1.0f)
        } else {
            page.alpha = if (position < -1.0f || position > 1.0f) 0.0f else 1.0f - abs(position) * 3
        }
    }

    /**
     * Clearing first detaches any running animation, so the shared fade can be attached and
     * restarted on all three views together.
     */
    private fun restartAnimations() {
        titleView?.clearAnimation()
        subtitleView?.clearAnimation()
        pager.clearAnimation()

        titleView?.animation = fadeInAnimation
        subtitleView?.animation = fadeInAnimation
        pager.animation = fadeInAnimation

        fadeInAnimation?.start()
    }

    /**
     * Indexes onBoardingPages directly, so a position outside 0 to 6 throws
     * IndexOutOfBoundsException.
     */
    private fun showPage(position: Int) {
        val onBoardingPage = onBoardingPages[position]

        titleView?.text = onBoardingPage.title
        subtitleView?.text = onBoardingPage.subtitle

        titleView?.animation = textAnimationSet
        subtitleView?.animation = textAnimationSet

        // textAnimationSet is attached to both views before it starts, so the title and subtitle
        // fade in together.
        textAnimationSet?.startNow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // GoogleSignInController gets the first look; a true return means the result is consumed
        // and super is skipped.
        if (authService.onActivityResult(requestCode, resultCode, data, this)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Caches the logged-in user from the response and hands both to LoginUtils, tagged with the
     * landing page.
     */
    override fun finalizeLogin(loginResponse: LoginResponse) {
        val user = UserCache.login(LANDING_PAGE, this, loginResponse)
        LoginUtils.doAfterLogin(this, loginResponse, user, LANDING_PAGE)
    }

    companion object {
        /**
         * One tag shared by page tracking, onboarding step analytics, the sign-in callback and the
         * login calls.
         */
        private val LANDING_PAGE = OnboardingTrackPage.landing
    }
}
