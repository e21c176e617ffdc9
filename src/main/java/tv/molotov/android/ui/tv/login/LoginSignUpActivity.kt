/*
 * Runs a TV email login and sign-up screen: two tabs share one email and password form. onCreate
 * wires the views and reads the starting mode from the intent. It then binds listeners, which
 * focuses the matching tab; focusing a tab switches the mode, the tracked page and the visible
 * hints. Confirm validates both fields. It then either logs in through GoogleSignInController or,
 * for sign-up, opens the consent screen, whose completion calls register. One LoginCallback is
 * given to the controller and is also used by register to toggle the progress bar and finish
 * login.
 */
package tv.molotov.android.ui.tv.login

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import org.koin.android.ext.android.inject

import tv.molotov.android.App
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.ui.tv.DidomiConsentActivity
import tv.molotov.android.utils.LoginCallback
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.request.LoginFactory
import tv.molotov.model.request.RegistrationRequest
import tv.molotov.model.response.LoginResponse
import tv.molotov.network.api.ApiCalls

import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.AnalyticsTracker
import unnamed.GoogleSignInController
import unnamed.LoginUtils
import unnamed.OnboardingTrackPage
import unnamed.R
import unnamed.ResourceIds
import unnamed.UserCache

class LoginSignUpActivity : BaseActivity() {
    private lateinit var loginHelper: GoogleSignInController
    /**
     * lazyOf wraps a value that is already computed, so createLoginCallback runs while the
     * activity is being constructed. This works because the object only reads progress when its
     * methods are called, which happens after initView.
     */
    private val loginCallback: LoginCallback by lazyOf(createLoginCallback())
    private val appInfos: AppInfos by inject()
    private val consentManager: ConsentManager by inject()

    private lateinit var tvSignUp: TextView
    private lateinit var tvLogin: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvForgottenPassword: TextView
    private lateinit var tvFooter: TextView
    private lateinit var etEmail: EditText
    private lateinit var etPassword: EditText
    private lateinit var btnConfirm: Button
    private lateinit var progress: ProgressBar

    /**
     * mode and page start as sign-up and are reassigned by switchToSignUp and switchToLogin. The
     * mode read in onCreate only decides which tab gets focus first.
     */
    private var mode = Mode.SIGN_UP
    private var page = OnboardingTrackPage.signUp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login_signup)
        loginHelper = GoogleSignInController(this, appInfos)
        // page is passed here with its value at creation time, which is the sign-up page.
        loginHelper.setCallback(loginCallback, page)
        initView()

        // Must run before bindListeners, because bindListeners requests focus according to mode.
        // That focus fires the tab's listener, which then sets mode, page and the UI.
        mode = readModeFromIntent()

        bindListeners()
    }

    private fun readModeFromIntent(): Mode {
        // Only an extra "login" set to true selects LOGIN. A missing extra, or a false one, gives
        // SIGN_UP.
        return if (intent.hasExtra("login") &&
            intent.getBooleanExtra("login", false)
        ) {
            Mode.LOGIN
        } else {
            Mode.SIGN_UP
        }
    }

    private fun bindListeners() {
        tvSignUp.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                switchToSignUp()
            }
        }
        tvLogin.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                switchToLogin()
            }
        }

        // One listener is shared by the forgotten-password link and the confirm button, so the
        // keyboard is hidden whenever D-pad focus leaves the form fields for either of them.
        val onFocusChangeListener: View.OnFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) HardwareUtils.hideKeyboard(this) }
        tvForgottenPassword.setOnClickListener { App.getCrashReporter().openAbout(this) }
        tvForgottenPassword.onFocusChangeListener = onFocusChangeListener
        btnConfirm.onFocusChangeListener = onFocusChangeListener
        btnConfirm.setOnClickListener {
            if (validateForm()) {
                submit()
            }
        }

        when (mode) {
            Mode.LOGIN -> tvLogin.requestFocus()
            Mode.SIGN_UP -> tvSignUp.requestFocus()
        }
    }

    private fun initView() {
        tvSignUp = findViewById(ResourceIds.tv_signup)!!
        tvLogin = findViewById(ResourceIds.tv_login)!!
        tvSubtitle = findViewById(ResourceIds.tv_subtitle)!!
        tvFooter = findViewById(ResourceIds.tv_hint)!!
        tvForgottenPassword = findViewById(ResourceIds.tv_forgotten_password)!!
        etEmail = findViewById(ResourceIds.et_email)!!
        etPassword = findViewById(ResourceIds.et_password)!!
        btnConfirm = findViewById(ResourceIds.btn_confirm)!!
        progress = findViewById(android.R.id.progress)!!
    }

    private fun createLoginCallback(): LoginCallback {
        return object : LoginCallback {
            override fun showProgress() {
                progress.visibility = View.VISIBLE
            }

            override fun hideProgress() {
                progress.visibility = View.GONE
            }

            override fun finalizeLogin(loginResponse: LoginResponse) {
                // livedata is force-unwrapped, so a null return from UserCache.login throws before
                // doAfterLogin runs.
                val livedata = UserCache.login(page, this@LoginSignUpActivity, loginResponse)
                LoginUtils.doAfterLogin(this@LoginSignUpActivity, loginResponse, livedata!!, page)

                // The home screen is opened with true only when the response reports too many
                // devices. This happens after the normal post-login steps have already been run.
                if (loginResponse.devicesOverLimit) {
                    App.getCrashReporter().openHome(this@LoginSignUpActivity, true)
                }
            }
        }
    }

    private fun submit() {
        when (mode) {
            Mode.SIGN_UP -> {
                val email = etEmail.text.toString()
                val password = etPassword.text.toString()
                startRegistration(email, password)
            }
            Mode.LOGIN -> {
                val email = etEmail.text.toString()
                val password = etPassword.text.toString()
                performLogin(email, password)
            }
        }
    }

    // The consent screen is shown first; registration runs once it completes.
    private fun startRegistration(email: String, password: String) {
        val intent = DidomiConsentActivity.newIntent(this) {
            register(email, password)
        }

        // Registration is deferred into the lambda, so the email and password captured at this
        // moment are used even if the fields change afterwards.
        ContextCompat.startActivity(this, intent, null)
    }

    private fun performLogin(email: String, password: String) {
        val loginRequest = LoginFactory.login(email, password)
        loginHelper.login(loginRequest, this)
    }

    private fun register(email: String, password: String) {
        val registrationRequest = RegistrationRequest(email, password)
        // Progress is shown before the request is built. onAnyError hides it again, and so does a
        // non-null success.
        loginCallback.showProgress()

        val call = ApiCalls.register2(
            registrationRequest,
            (application as App).analyticsManager.trackingParams
        )

        call?.enqueue(object : ApiCallback<LoginResponse>(this, TAG) {
            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                loginCallback.hideProgress()
            }

            override fun onSuccessful(data: LoginResponse?) {
                super.onSuccessful(data)
                // A null body returns early, before hideProgress and finalizeLogin are called.
                if (data == null) return
                loginCallback.hideProgress()
                loginCallback.finalizeLogin(data)
            }
        })
    }

    private fun validateForm(): Boolean {
        // Both checks run into separate values instead of being joined with &&. This way both
        // fields show their errors in one pass. For example, an empty email and an empty password
        // mark both fields and return false.
        val emailValid = validateEmail()
        val passwordValid = validatePassword()

        return emailValid && passwordValid
    }

    private fun validateEmail(): Boolean {
        val email = etEmail.text.toString()

        return when {
            TextUtils.isEmpty(email) -> {
                etEmail.error = getString(R.string.sign_in_errors_empty_email)
                false
            }
            !LoginUtils.isValidEmail(email) -> {
                etEmail.error = getString(R.string.sign_in_errors_invalid_email)
                false
            }
            else -> {
                etEmail.error = null
                true
            }
        }
    }

    private fun validatePassword(): Boolean {
        val password = etPassword.text.toString()

        return when {
            TextUtils.isEmpty(password) -> {
                etPassword.error = getString(R.string.sign_in_errors_empty_password)
                false
            }
            // The password rule from LoginUtils is applied only when signing up. In login mode,
            // any non-empty password passes.
            mode == Mode.SIGN_UP && !LoginUtils.isValidPassword(password) -> {
                etPassword.error = getString(R.string.sign_in_errors_invalid_password)
                false
            }
            else -> {
                etPassword.error = null
                true
            }
        }
    }

    private fun switchToSignUp() {
        page = OnboardingTrackPage.signUp
        // Switching tabs records an analytics event every time a tab gains focus, with "mail" as
        // the method and the page just set.
        AnalyticsTracker.trackSignUp(
            page,
            "mail"
        )

        mode = Mode.SIGN_UP
        tvSignUp.isSelected = true
        tvLogin.isSelected = false

        // In sign-up mode, the forgotten-password link is hidden and the footer is shown.
        // switchToLogin does the reverse.
        tvSubtitle.text = getString(R.string.register_login_button)
        tvForgottenPassword.visibility = View.GONE
        tvFooter.visibility = View.VISIBLE
    }

    private fun switchToLogin() {
        page = OnboardingTrackPage.login
        AnalyticsTracker.trackSignIn(
            page,
            "mail"
        )

        mode = Mode.LOGIN
        tvLogin.isSelected = true
        tvSignUp.isSelected = false

        tvSubtitle.text = getString(R.string.account_menu_login)
        tvForgottenPassword.visibility = View.VISIBLE
        tvFooter.visibility = View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            // Only D-pad up is intercepted here. Every other key goes to the default handling.
            keyCode == KeyEvent.KEYCODE_DPAD_UP -> handleUpNavigation()
            else -> super.onKeyDown(keyCode, event)
        }
    }

    // Moves focus from the email field back to the currently selected tab.
    private fun handleUpNavigation(): Boolean {
        // Returning true consumes the key so focus lands on the selected tab. Which tab is
        // selected is read from isSelected, which the switch methods keep in step with mode.
        when {
            etEmail.hasFocus() -> {
                if (tvLogin.isSelected) {
                    tvLogin.requestFocus()
                } else {
                    tvSignUp.requestFocus()
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * The two values map one-to-one to the tabs and decide whether submit logs in or registers.
     */
    private enum class Mode {
        SIGN_UP,
        LOGIN
    }

    companion object {
        private val TAG = LoginSignUpActivity::class.java.simpleName
    }
}
