/*
 * Shows a sign-in code fetched from the server and lets the user finish signing in on another
 * device, with Google sign-in and an email button as other routes. fetchLinkCode gets the code,
 * and bindCode draws one text view per character and starts a countdown over the code's time to
 * live. While the screen is resumed, pollLoginStatus sends the code to the server every three
 * seconds until a login response comes back, which loginCallback then completes. The code, the
 * isPaused flag and the handler's single pending poll are shared state between the lifecycle
 * methods, the timer and the network callbacks.
 */
package tv.molotov.android.ui.tv.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.LoginCallback
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.model.response.LoginResponse
import tv.molotov.model.response.MolotovLinkLoginResponse
import tv.molotov.model.response.MolotovLinkResponse
import tv.molotov.network.api.ApiCalls
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.ApiCallback
import unnamed.ApiError
import android.os.CountDownTimer as Countdown
import unnamed.UserCache
import unnamed.GoogleSignInController
import unnamed.loadImage
import unnamed.LoginUtils
import unnamed.OnboardingTrackPage

class MolotovLinkActivity : BaseActivity() {

    private lateinit var tvSubtitle: TextView
    private lateinit var tvSubtitleCode: TextView
    private lateinit var vgCode: ViewGroup
    private lateinit var ivForeground: ImageView
    private lateinit var btnGoogle: ImageButton
    private lateinit var tvGoogleError: View
    private lateinit var btnEmail: ImageButton
    private lateinit var progress: ProgressBar
    private lateinit var tvCodeHint: TextView
    private lateinit var ivLogo: ImageView
    private lateinit var group: Group
    /**
     * Current code, null until a fetch succeeds or after it expires while paused; onResume treats
     * null as a reason to fetch again, and polling skips the network while it is null.
     */
    private var code: String? = null
    private val linkUrl: String = "https://app.example/link?from=and&code="
    private val loginHelper: GoogleSignInController by inject()
    private val featureFlags: IsFeatureFlagEnabledUseCase by inject()
    /**
     * Only one timer runs, because startCountDown cancels the previous one before creating the
     * next.
     */
    private var countDownTimer: Countdown? = null
    /**
     * Starts as true so that no poll is posted before the first onResume; the timer's onFinish
     * also reads it to decide whether to refetch.
     */
    private var isPaused = true
    /**
     * Created during construction, so the handler posts to the main thread's looper.
     */
    private val handler = Handler()
    /**
     * A single instance is kept so that removeCallbacks can find and drop any pending poll.
     */
    private val pollRunnable = Runnable {
        pollLoginStatus()
    }
    private val featureFlagUseCase: IsFeatureFlagEnabledUseCase by inject()

    companion object {

        private val PAGE = OnboardingTrackPage.appLink

        private val TAG: String = MolotovLinkActivity::class.java.simpleName
    }

    /**
     * Shared by the Google sign-in helper, through setCallback, and by the code-polling path, so
     * both end in the same finalizeLogin.
     */
    private val loginCallback = object : LoginCallback {
        override fun showProgress() {
            progress.visibility = View.VISIBLE
        }

        override fun hideProgress() {
            progress.visibility = View.GONE
        }

        // Stores the login in UserCache and passes the resulting state to the post-login steps;
        // when devicesOverLimit is set, it also opens home with the flag true.
        override fun finalizeLogin(loginResponse: LoginResponse) {
            val loginState = UserCache.login(PAGE, this@MolotovLinkActivity, loginResponse)
            LoginUtils.doAfterLogin(this@MolotovLinkActivity, loginResponse, loginState, PAGE)
            if (loginResponse.devicesOverLimit) {
                App.getCrashReporter().openHome(this@MolotovLinkActivity, true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper gets the result first; when it returns true the result is consumed and super
        // is not called.
        if (loginHelper.onActivityResult(requestCode, resultCode, data, this)) return
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link)

        ActionTracker.trackSignIn(PAGE, "molotov_link")

        // The views must be looked up before fetchLinkCode, because its callback writes into them
        // through bindCode.
        initView()

        fetchLinkCode()

        setupLoginHelper()
    }

    /**
     * Cancels the timer and any pending poll so neither runs on a destroyed activity.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        handler.removeCallbacks(pollRunnable)
        super.onDestroy()
    }

    override fun onPause() {
        // Drops the pending poll, and isPaused stops callbacks still in flight from posting
        // another one through schedulePoll.
        handler.removeCallbacks(pollRunnable)
        isPaused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false

        // Polls at once on return; with no code yet, this only schedules the next attempt.
        pollLoginStatus()

        if (code == null) fetchLinkCode()
    }

    private fun bindCode(linkResponse: MolotovLinkResponse) {
        // The ttl is taken as seconds, so a ttl of 300 gives a 300000 ms countdown.
        val time = linkResponse.ttl * 1000L
        startCountDown(time)
        this.tvSubtitleCode.text = this.getString(R.string.link_code_subtitle)
        loginHelper.bindGoogleButton(btnGoogle, this, tvGoogleError)
        this.btnEmail.setOnClickListener { v -> onEmailButtonClick(v) }

        val inflater = LayoutInflater.from(this)
        // Old characters are cleared so a refetched code replaces the shown one instead of being
        // appended.
        this.vgCode.removeAllViews()

        val code = linkResponse.code

        // For example, the code "AB12" produces four single-character views, in order.
        for (ic in 0 until code.length) {
            val char = code[ic]
            val tv = inflater.inflate(R.layout.item_link_code_char, vgCode, false) as TextView
            tv.text = char.toString()
            vgCode.addView(tv)
        }

        // Polls read this field, so the next scheduled poll sends the new code.
        this.code = linkResponse.code

        lifecycleScope.launch {
        }
    }

    private fun onEmailButtonClick(v: View) {
        App.getCrashReporter().openProfile(this)
    }

    /**
     * Removing first keeps at most one poll pending; while paused nothing is posted, and onResume
     * restarts the cycle.
     */
    private fun schedulePoll() {
        handler.removeCallbacks(pollRunnable)
        if (isPaused) return
        handler.postDelayed(pollRunnable, 3000L)
    }

    private fun startCountDown(millisInFuture: Long) {
        countDownTimer?.cancel()

        // Ticks once per second for the whole time to live.
        countDownTimer = object : Countdown(millisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val timeSinceStartInMillis = millisInFuture - millisUntilFinished
                // Keep the initial subtitle for the first five seconds
                if (timeSinceStartInMillis <= 5000L) {
                    return
                }
                // Whole minutes left, rounded down: 150000 ms gives 2, and anything under 60000 ms
                // gives 0, which shows the expiring text.
                val remaining = millisUntilFinished / 60000L
                tvSubtitleCode.text = if (remaining == 0L) {
                    Html.fromHtml(resources.getString(R.string.link_code_expiring))
                } else {
                    // The minute count selects the plural form and also fills its format argument.
                    Html.fromHtml(resources.getQuantityString(R.plurals.link_code_minutes_left, remaining.toInt(), remaining.toInt()))
                }
            }

            override fun onFinish() {
                // When visible, a new code is fetched at once; when paused, the code is cleared so
                // that onResume fetches one.
                when (isPaused) {
                    true -> {
                        code = null
                    }
                    false -> fetchLinkCode()
                }
            }

        }.start()
    }

    private fun setupLoginHelper() {
        loginHelper.setCallback(loginCallback, PAGE)
        loginHelper.retrieveCredentials(this, false)
    }

    private fun pollLoginStatus() {
        // Copied to a local value so the null check holds for the rest of the method, even though
        // the field can change.
        val code = code

        if (code == null) {
            schedulePoll()
            return
        }


        val call = ApiCalls.checkLinkCode(code)
        // With no call the method returns without scheduling, so polling resumes only at the next
        // onResume.
        if (call == null) return
        call.enqueue(object : ApiCallback<MolotovLinkLoginResponse>(this, TAG) {

            override fun onSuccessful(loginResponse: MolotovLinkLoginResponse?) {
                super.onSuccessful(loginResponse)
                val innerLoginResponse = loginResponse?.loginResponse
                // No login yet, meaning the code has not been used, so polling continues.
                if (innerLoginResponse == null) {
                    schedulePoll()
                    return
                }
                // Once a login arrives, no further poll is scheduled.
                loginCallback.finalizeLogin(innerLoginResponse)
            }

            override fun onApiError(apiError: ApiError) {
                super.onApiError(apiError)
                // Server errors (5xx) close the screen; other API errors poll again.
                if (apiError.statusCode >= 500) {
                    finish()
                } else {
                    schedulePoll()
                }
            }

            // Network failures keep polling at the same three-second interval.
            override fun onApiFailure(apiError: ApiError) {
                super.onApiFailure(apiError)
                schedulePoll()
            }
        })
    }

    private fun fetchLinkCode() {
        val call = ApiCalls.getLinkCode()
        // With no call nothing is fetched; code stays null, so onResume tries again.
        if (call == null) return
        call.enqueue(object : ApiCallback<MolotovLinkResponse>(this, TAG) {
            override fun onSuccessful(loginResponse: MolotovLinkResponse?) {
                super.onSuccessful(loginResponse)
                // An empty body leaves the current code and views unchanged.
                bindCode(loginResponse ?: return)
            }
        })
    }

    private fun initView() {
        // The !! throws at startup if the layout lacks any of these views.
        tvSubtitle = findViewById(R.id.tv_subtitle)!!
        tvSubtitleCode = findViewById(R.id.tv_subtitle_code)!!
        vgCode = findViewById(R.id.vg_code)!!
        ivForeground = findViewById(R.id.iv_foreground)!!
        btnGoogle = findViewById(R.id.btn_google)!!
        tvGoogleError = findViewById(R.id.tv_google_error)!!
        btnEmail = findViewById(R.id.btn_email)!!
        progress = findViewById(R.id.progress)!!
        tvCodeHint = findViewById(R.id.tv_code_hint)!!
        ivLogo = findViewById(R.id.iv_logo)!!
        group = findViewById(R.id.group)!!

        // The subtitle string resource holds markup, which Html.fromHtml renders as styled text.
        tvSubtitle.text = Html.fromHtml(getString(R.string.link_subtitle))

        loadImage(ivForeground, "https://images.app.example/data/mail/_1525439065_img_Laptop.png")

    }

}
