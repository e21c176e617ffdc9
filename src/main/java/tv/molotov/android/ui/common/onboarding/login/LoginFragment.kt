/*
 * Runs a login screen with two forms side by side: email/password login and a password-reset form,
 * switched by a slide animation. Input is checked as it is typed, when a field loses focus and on
 * submit. Credential login, device login and the Google button go through the
 * GoogleSignInController presenter, which gets this fragment as its LoginCallback. The reset
 * request goes straight to ApiCalls with its own callback. One progress bar replaces whichever
 * form isFlipped marks as showing, and because the fragment is retained, isFlipped outlives
 * activity recreation while view references are rebound in onCreateView.
 */
package tv.molotov.android.ui.common.onboarding.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import org.koin.android.ext.android.get

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import retrofit2.Call

import tv.molotov.android.toolbox.SimpleTextWatcher
import tv.molotov.android.toolbox.SmartLockHelper
import tv.molotov.android.utils.AnimUtils
import tv.molotov.android.utils.LoginCallback
import tv.molotov.legacycore.DeviceFactory
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.request.LoginFactory
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest
import tv.molotov.model.response.LoginResponse
import tv.molotov.network.api.ApiCalls

import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.ClickHandler
import unnamed.FeatureFlags
import unnamed.R
import unnamed.UserCache
import unnamed.GoogleSignInController
import unnamed.LoginUtils
import unnamed.OnboardingTrackPage
import unnamed.TrackPageTracker

class LoginFragment : Fragment(), LoginCallback {
    private var emailInput: EditText? = null
    private var emailLayout: TextInputLayout? = null
    private var formView: View? = null
    /**
     * False while the login form is showing, true while the reset form is; setProgressVisible
     * relies on it to pick which form to hide.
     */
    private var isFlipped = false
    /**
     * Both animators are non-null only while a flip runs, and flipForms ignores clicks until they
     * are cleared.
     */
    private var leftAnimator: ObjectAnimator? = null
    private var loginInput: TextInputEditText? = null
    private var loginLayout: TextInputLayout? = null
    private var messageView: TextView? = null
    private var passwordInput: TextInputEditText? = null
    private var passwordLayout: TextInputLayout? = null
    private var progressBar: ProgressBar? = null
    private var rightAnimator: ObjectAnimator? = null
    private var secondaryFormView: View? = null

    // Presenter resolved lazily from this component's scope
    private val presenter: GoogleSignInController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<GoogleSignInController>()
    }

    /**
     * validateEmailField returns true when the field has an error, so an invalid address only
     * moves focus back to the email field and no request is sent.
     */
    private fun resetPassword() {
        val email = emailInput?.text.toString()
        if (validateEmailField(emailInput, emailLayout)) {
            emailInput?.requestFocus()
        } else {
            requestPasswordReset(email)
        }
    }

    private fun addTextWatchers() {
        // Each watcher returns early when the removed and inserted counts match, so an edit that
        // swaps one letter for another without changing the length is not validated here; focus
        // loss or submit still catches it.
        loginInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (before == count) {
                    return
                }
                validateEmailField(loginInput, loginLayout)
            }
        })
        passwordInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (before == count) {
                    return
                }
                validatePasswordField()
            }
        })
        emailInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (before == count) {
                    return
                }
                validateEmailField(emailInput, emailLayout)
            }
        })
    }

    /**
     * A nested, not inner, class, so it takes the fragment explicitly; it can still reach the
     * fragment's private fields. It fills the reset form's email field from a sign-in hint and
     * otherwise opens the keyboard on it.
     */
    class EmailHintListener(
        private val fragment: LoginFragment,
        private val activity: FragmentActivity?
    ) : SmartLockHelper.OnSignInHintListener {

        override fun onNoHintAvailable() {
            fragment.hideProgress()
            if (fragment.emailInput?.requestFocus() == true) {
                HardwareUtils.toggleKeyboard(activity)
            }
        }

        override fun onSignInHint(login: String) {
            fragment.hideProgress()
            fragment.emailInput?.setText(login)
        }
    }

    /**
     * Fills the login field from a hint, clears any old password and moves focus to the password
     * field so the user can type it at once.
     */
    class LoginHintListener(
        private val fragment: LoginFragment,
        private val activity: FragmentActivity?
    ) : SmartLockHelper.OnSignInHintListener {

        override fun onNoHintAvailable() {
            fragment.hideProgress()
            if (fragment.loginInput?.requestFocus() == true) {
                HardwareUtils.toggleKeyboard(activity)
            }
        }

        override fun onSignInHint(login: String) {
            fragment.hideProgress()
            fragment.loginInput?.setText(login)
            fragment.passwordInput?.setText(null)
            if (fragment.passwordInput?.requestFocus() == true) {
                HardwareUtils.toggleKeyboard(activity)
            }
        }
    }

    /**
     * Holds the fragment and the activity captured when the request was made; onSuccessful reads
     * owner.activity again, so the dialog uses the activity present when the response arrives.
     */
    private class PasswordResetCallback(
        private val hostActivity: FragmentActivity?,
        private val owner: LoginFragment,
        tag: String
    ) : ApiCallback<Void>(hostActivity, tag) {

        override fun onSuccessful(body: Void?) {
            super.onSuccessful(body)
            owner.hideProgress()
            // The retained fragment's current activity: with none, or one finishing, there is
            // nowhere to show the dialog, so only the progress bar is reset.
            val activity = owner.activity?.takeUnless { it.isFinishing } ?: return
            AlertDialog.Builder(activity, R.style.DialogDefault).setCancelable(false).setMessage(R.string.sign_in_forgotten_password_reset_successful)
                .setPositiveButton(R.string.ok) { _, _ ->
                    owner.emailInput?.setText(null)
                    // Clearing the email and flipping returns the user to the login form, which
                    // isFlipped was true for when the reset was sent.
                    owner.flipForms()
                }.create().show()
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            owner.hideProgress()
        }
    }

    /**
     * Clears all three error states before sliding so stale errors are not carried across. When
     * the login form is showing, the reset form slides in from the right and the login form slides
     * out to the left; the reverse flip mirrors this. The view's left padding is passed to both
     * slides as an offset.
     */
    private fun flipForms() {
        if (leftAnimator != null || rightAnimator != null) {
            return
        }
        loginLayout?.setErrorEnabled(false)
        passwordLayout?.setErrorEnabled(false)
        emailLayout?.setErrorEnabled(false)
        val paddingLeft = view?.paddingLeft ?: 0
        if (isFlipped) {
            leftAnimator = AnimUtils.slideIn(formView, AnimUtils.Direction.LEFT, paddingLeft)
            rightAnimator = AnimUtils.slideOut(secondaryFormView, AnimUtils.Direction.RIGHT, paddingLeft)
        } else {
            rightAnimator = AnimUtils.slideIn(secondaryFormView, AnimUtils.Direction.RIGHT, paddingLeft)
            leftAnimator = AnimUtils.slideOut(formView, AnimUtils.Direction.LEFT, paddingLeft)
        }
        // Toggled at the start of the animation, not its end, so isFlipped already names the form
        // that is arriving.
        isFlipped = !isFlipped
        val animatorSet = AnimatorSet()
        val integer = resources.getInteger(android.R.integer.config_mediumAnimTime)
        animatorSet.playTogether(leftAnimator, rightAnimator)
        animatorSet.setInterpolator(AccelerateDecelerateInterpolator())
        animatorSet.setDuration(integer.toLong())
        animatorSet.addListener(object : AnimUtils.AbstractAnimatorListener() {
            // A cancelled set is finished the same way as a completed one, so the animator fields
            // are always released and later flips are not blocked.
            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                leftAnimator = null
                rightAnimator = null
                messageView?.text = null
            }
        })
        animatorSet.start()
    }

    /**
     * Does nothing when the bar's current state already matches the request. Example: a second
     * showProgress call returns early. With no progress bar, the bar counts as hidden, so
     * showProgress still hides the form and hideProgress returns at once.
     */
    private fun setProgressVisible(visible: Boolean) {
        val progressBar = this.progressBar
        if ((progressBar != null && progressBar.visibility == 0) == visible) {
            return
        }
        val view = if (isFlipped) secondaryFormView else formView
        // The active form becomes invisible rather than gone, so it keeps its space and the layout
        // does not jump; the bar is fully removed when hidden.
        view!!.visibility = if (visible) 4 else 0
        this.progressBar?.visibility = if (visible) 0 else 8
    }

    /**
     * Returns true when the field has an error, not when it is valid. Empty text is checked before
     * format, so an empty field shows the empty-email message and never the invalid one. Callers
     * pass either the login or the reset email pair.
     */
    private fun validateEmailField(emailText: EditText?, layout: TextInputLayout?): Boolean {
        val email = emailText?.text.toString()
        if (TextUtils.isEmpty(email)) {
            layout?.setError(getString(R.string.sign_in_errors_empty_email))
            return true
        }
        if (!LoginUtils.isValidEmail(email)) {
            layout?.setError(getString(R.string.sign_in_errors_invalid_email))
            return true
        }
        layout?.setErrorEnabled(false)
        return false
    }

    private fun validatePasswordField(): Boolean {
        // A null field becomes the text "null" through toString, so only a field that exists and
        // is empty fails here.
        if (TextUtils.isEmpty(passwordInput?.text.toString())) {
            passwordLayout?.setError(getString(R.string.sign_in_errors_empty_password))
            return true
        }
        passwordLayout?.setErrorEnabled(false)
        return false
    }

    /**
     * Both fields are validated even when the first fails, so both show their errors. Password is
     * checked first, so when both fail focus ends on the login field at the top.
     */
    private fun submitLogin() {
        loginLayout?.setErrorEnabled(false)
        passwordLayout?.setErrorEnabled(false)
        messageView?.visibility = 4
        val login = loginInput?.text.toString()
        val password = passwordInput?.text.toString()
        var hasError = false
        var focusView: View? = null
        if (validatePasswordField()) {
            focusView = passwordInput
            hasError = true
        }
        if (validateEmailField(loginInput, loginLayout)) {
            focusView = loginInput
            hasError = true
        }
        if (hasError) {
            focusView?.requestFocus()
        } else {
            loginWithCredentials(login, password)
        }
    }

    private fun loginWithCredentials(login: String, password: String) {
        val request = LoginFactory.login(login, password)
        presenter.login(request, activity)
    }

    /**
     * The call is asynchronous; progress stays shown until PasswordResetCallback hides it on
     * success or on any error.
     */
    private fun requestPasswordReset(emailAdress: String) {
        showProgress()
        val activity = activity
        HardwareUtils.hideKeyboardForView(activity, activity?.currentFocus)
        val call: Call<Void>? = ApiCalls.resetPassword2(ResetPasswordRequest(emailAdress))
        call?.enqueue(PasswordResetCallback(activity, this, TAG))
    }

    /**
     * Returns quietly if the activity is gone or finishing, since there is nothing left to hand
     * the login to.
     */
    override fun finalizeLogin(loginResponse: LoginResponse) {
        val activity: Activity? = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        HardwareUtils.hideKeyboardForView(activity, passwordInput)
        val page = PAGE
        // UserCache.login must return device info here; a null result throws before doAfterLogin
        // runs.
        val deviceInfo = UserCache.login(page, activity, loginResponse)!!
        LoginUtils.doAfterLogin(activity, loginResponse, deviceInfo, page)
    }

    override fun hideProgress() {
        setProgressVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The presenter sees each result first and returns true when it consumed it; only results
        // it declines reach the default handling.
        if (presenter.onActivityResult(requestCode, resultCode, data, activity)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackPageTracker.trackPage(PAGE)
        // Retaining the instance keeps fields such as isFlipped and any animators across
        // configuration changes. The page is tracked in onCreate, which a retained fragment does
        // not run again on recreation.
        setRetainInstance(true)
    }

    /**
     * Runs on every view recreation, so all view fields are rebound to the new layout before
     * onViewCreated attaches listeners to them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        formView = view.findViewById<View>(R.id.login_form)
        loginInput = view.findViewById<TextInputEditText>(R.id.login_input)
        passwordInput = view.findViewById<TextInputEditText>(R.id.password_input)
        messageView = view.findViewById<TextView>(R.id.login_message)
        loginLayout = view.findViewById<TextInputLayout>(R.id.login_input_layout)
        passwordLayout = view.findViewById<TextInputLayout>(R.id.password_input_layout)
        emailLayout = view.findViewById<TextInputLayout>(R.id.email_input_layout)
        secondaryFormView = view.findViewById<View>(R.id.reset_password_form)
        emailInput = view.findViewById<EditText>(R.id.email_input)
        progressBar = view.findViewById<ProgressBar>(android.R.id.progress)
        val activity = activity
        // Registers this fragment with the presenter, together with the tracking page, before the
        // Google button is bound.
        presenter.setCallback(this, PAGE)
        val googleSignInView = view.findViewById<View>(R.id.google_sign_in_view)
        presenter.bindGoogleButton(view.findViewById<View>(R.id.google_sign_in_button), activity, googleSignInView)
        return view
    }

    /**
     * Same finishing-activity guard as finalizeLogin. Moves focus to the password field and asks
     * the window to show the soft keyboard.
     */
    override fun onEmailRetrieved(email: String) {
        val activity: Activity? = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        hideProgress()
        loginInput?.setText(email)
        if (passwordInput?.requestFocus() == true) {
            activity.window.setSoftInputMode(4)
        }
    }

    /**
     * Without a saved credential, focus moves to the login field and the keyboard is toggled,
     * mirroring LoginHintListener.onNoHintAvailable.
     */
    override fun onNoCredentialAvailable() {
        hideProgress()
        if (loginInput?.requestFocus() == true) {
            HardwareUtils.toggleKeyboard(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // Touching either email field shows progress and asks the presenter for a sign-in hint;
        // the matching hint listener later hides progress and fills that field.
        loginInput?.setOnTouchListener(object : ClickHandler(2) {
            override fun perform() {
                showProgress()
                presenter.requestSignInHint(activity, LoginHintListener(this@LoginFragment, activity))
            }
        })
        emailInput?.setOnTouchListener(object : ClickHandler(2) {
            override fun perform() {
                showProgress()
                presenter.requestSignInHint(activity, EmailHintListener(this@LoginFragment, activity))
            }
        })
        // Done, unspecified action or the Enter key submits the form
        passwordInput?.setOnEditorActionListener { _, actionId, keyEvent ->
            if (actionId != 6 && actionId != 0 && (keyEvent == null || keyEvent.keyCode != 66)) {
                false
            } else {
                submitLogin()
                true
            }
        }
        // Validation on focus loss catches edits the text watchers skipped.
        loginInput?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateEmailField(loginInput, loginLayout)
            }
        }
        passwordInput?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validatePasswordField()
            }
        }
        view.findViewById<Button>(R.id.login_button)!!.setOnClickListener { submitLogin() }
        view.findViewById<View>(R.id.reset_password_button)!!.setOnClickListener { resetPassword() }
        val flipListener = View.OnClickListener { flipForms() }
        view.findViewById<View>(R.id.forgot_password)!!.setOnClickListener(flipListener)
        view.findViewById<View>(R.id.back_to_login)!!.setOnClickListener(flipListener)
        // Without device login the button is removed from the layout entirely instead of left
        // blank.
        val deviceLoginButton = view.findViewById<View>(R.id.device_login_button)!!
        if (FeatureFlags.isDeviceLoginAvailable()) {
            deviceLoginButton.visibility = 0
            deviceLoginButton.setOnClickListener {
                showProgress()
                // The device login request carries the device's id.
                val request = LoginFactory.device(DeviceFactory.getDeviceSecureId())
                presenter.login(request, activity)
            }
        } else {
            deviceLoginButton.visibility = 8
        }
        addTextWatchers()
        // Stored credentials are fetched only on the first creation, not when a saved state
        // exists, so a recreated screen does not prompt again.
        if (savedInstanceState == null && FeatureFlags.isEnabled()) {
            showProgress()
            presenter.retrieveCredentials(activity, true)
        }
    }

    override fun showProgress() {
        setProgressVisible(true)
    }

    companion object {
        /**
         * TAG labels the reset request's callback; PAGE is shared by page tracking, the presenter
         * registration and UserCache.login.
         */
        val TAG: String = LoginFragment::class.java.simpleName
        private val PAGE = OnboardingTrackPage.login
    }
}
