/*
 * Shows a landing screen with a swipeable pager of seven onboarding pages, a title and subtitle
 * that fade in for the shown page, and sign-up and sign-in buttons. onCreate fills the page list
 * first, because setupPager and showPage both read it. It then wires the pager, indicator and
 * button listeners, builds the animations and shows page 0. Last, it calls the shared login
 * helper's login and then setAutoLogin with false. Of the LoginCallback methods, only
 * finalizeLogin does anything: it passes the response to UserCache. Activity results go to the
 * login helper first.
 */
package tv.molotov.android.onboarding.login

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

import com.branoren.android.utils.DeviceUtils

import tv.molotov.android.App
import unnamed.UserCache
import tv.molotov.android.display.ActivityDecorator
import tv.molotov.android.layout.OverScrollAwareViewPager
import unnamed.TrackPageTracker as Tracker
import tv.molotov.android.utils.LoginCallback
import tv.molotov.android.utils.LoginHelper
import tv.molotov.app.R
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.reference.OnBoardingPage
import tv.molotov.model.response.LoginResponse
import tv.molotov.viewpagerindicator.view.ViewPagerIndicator
import unnamed.TrackPages


class LandingActivity : AppCompatActivity(), LoginCallback {

    private lateinit var pager: OverScrollAwareViewPager
    private lateinit var pagerIndicator: ViewPagerIndicator
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var button: Button? = null

    /**
     * One AnimationSet is shared by the title and subtitle, so starting it animates both views
     * together.
     */
    private var fadeInAnimation: AnimationSet? = null
    private var shakeAnimation: Animation? = null

    /**
     * This lateinit list must be filled by initOnBoardingPages before setupPager or showPage read
     * it, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var onBoardingPages: ArrayList<OnBoardingPage>

    private var loginManager: LoginHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)

        // This must run before setupPager and showPage(0) below, since both index into
        // onBoardingPages.
        initOnBoardingPages()
        Tracker.trackPage(PAGE)

        ActivityDecorator.decorate(this, null)

        // Only phones are held to portrait, which still follows the user's rotation setting; other
        // devices keep the manifest or default orientation.
        if (DeviceUtils.isPhone(resources)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }

        setupPager()
        titleView = findViewById<TextView>(R.id.tv_title)
        subtitleView = findViewById<TextView>(R.id.tv_subtitle)

        findViewById<View>(R.id.btn_sign_up)?.setOnClickListener(SignUpListener(this))
        findViewById<View>(R.id.btn_sign_in)?.setOnClickListener(SignInListener(this))

        // Animations are built before showPage(0) so the first page gets the fade; while
        // fadeInAnimation is still null, the views get no animation and the startNow call is
        // skipped.
        createAnimations()
        showPage(0)

        // Login
        loginManager = App.getLoginHelper()
        // PAGE is passed as the tracking page for this login attempt, the same value later given
        // to UserCache.completeLogin.
        loginManager?.login(this, PAGE)
        loginManager?.setAutoLogin(this, false)
    }

    private fun initOnBoardingPages() {
        onBoardingPages = arrayListOf(
                OnBoardingPage(
                        getString(R.string.title_landing_all_screens),
                        getString(R.string.subtitle_landing_all_screens),
                        "https://images.tvapp.example/data/product/_1544020158_img_landing_1.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_control_live),
                        getString(R.string.subtitle_landing_control_live),
                        "https://images.tvapp.example/data/product/_1544020162_img_landing_2.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_download_cloud),
                        getString(R.string.subtitle_landing_download_cloud),
                        "https://images.tvapp.example/data/product/_1544020165_img_landing_3.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_free_tv),
                        getString(R.string.subtitle_landing_free_tv),
                        "https://images.tvapp.example/data/product/_1544020174_img_landing_4.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_customize_tv),
                        getString(R.string.subtitle_landing_customize_tv),
                        "https://images.tvapp.example/data/product/_1544710355_img_landing_5.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_travel),
                        getString(R.string.subtitle_landing_travel),
                        "https://images.tvapp.example/data/product/_1544020181_img_landing_6.png"
                ),
                OnBoardingPage(
                        getString(R.string.title_landing_add_options),
                        getString(R.string.subtitle_landing_add_options),
                        "https://images.tvapp.example/data/product/_1544448323_img_landing_7.png"
                )
        )
    }

    /** @see [HardwareUtils.hideKeyboard] */
    override fun onResume() {
        super.onResume()

        HardwareUtils.hideKeyboard(this, button)
    }

    /**
     * The fade runs alpha from 0 to 1 over 1000 ms and slows toward the end because of the
     * decelerate interpolator; repeatCount 0 plays it once.
     */
    private fun createAnimations() {
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 1000

        fadeInAnimation = AnimationSet(false).apply {
            addAnimation(fadeIn)
            repeatCount = 0
        }

        fadeInAnimation = AnimationSet(false).apply {
            addAnimation(fadeIn)
            repeatCount = 0
        }

        // The shake comes from the R.anim.shake resource, so its motion and length are set there.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)
    }

    private fun setupPager() {
        // The adapter gets the same list that showPage reads, so a pager position maps directly to
        // an onBoardingPages index.
        val onBoardingAdapter = OnBoardingAdapter().apply { setPages(onBoardingPages) }
        pager = findViewById(R.id.pager_images)
        pager.adapter = onBoardingAdapter
        pager.setPageTransformer(false, PageTransformer(this))

        pagerIndicator = findViewById(R.id.view_pager_indicator)
        // The indicator is bound to the pager before its page listener is set, so page changes go
        // through the indicator to PageChangeListener.
        pagerIndicator.setViewPager(pager)
        pagerIndicator.setPageListener(PageChangeListener(this))

        pager.setOverScrollListener(OverScrollListener(this))
    }

    /**
     * position must be between 0 and 6 for the seven pages; any other value throws
     * IndexOutOfBoundsException.
     */
    private fun showPage(position: Int) {
        val page = onBoardingPages[position]
        titleView?.text = page.title
        subtitleView?.text = page.subtitle

        titleView?.animation = fadeInAnimation
        subtitleView?.animation = fadeInAnimation

        fadeInAnimation?.startNow()
    }

    private fun startShakeAnimation() {
        // Running animations are cleared first, so the shake replaces any fade still in progress;
        // the title, subtitle and pager then share one Animation instance.
        titleView?.clearAnimation()
        subtitleView?.clearAnimation()
        pager.clearAnimation()

        titleView?.animation = shakeAnimation
        subtitleView?.animation = shakeAnimation
        pager.animation = shakeAnimation

        shakeAnimation?.start()
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onEmailRetrieved(email: String) {
    }

    override fun finalizeLogin(loginResponse: LoginResponse) {
        UserCache.completeLogin(PAGE, this, loginResponse)
    }

    override fun onNoCredentialAvailable() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true result from handleActivityResult means the helper used the result, so the
        // superclass is skipped; false, or a null helper, falls through to super.
        if (loginManager?.handleActivityResult(requestCode, resultCode, data, this) == true) return

        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * PAGE serves as both the tracked page name and the source tag passed to the login helper
         * and UserCache.
         */
        val PAGE = TrackPages.LANDING
    }
}
