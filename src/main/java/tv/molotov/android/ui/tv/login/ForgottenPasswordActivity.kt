/*
 * Lets a TV user request a password reset by email. onCreate records a page view, inflates the
 * layout and wires the views. A click on the confirm button validates the email field and sends a
 * reset request only if the field passes. A successful reply shows a toast and closes the screen.
 */
package tv.molotov.android.ui.tv.login

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import tv.molotov.android.ui.BaseActivity
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest
import tv.molotov.network.api.ApiCalls

import unnamed.ApiCallback
import unnamed.LoginUtils
import unnamed.OnboardingTrackPage
import unnamed.R
import unnamed.ResourceIds
import unnamed.ToastManager
import unnamed.TrackPageTracker

class ForgottenPasswordActivity : BaseActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvHint: TextView
    private lateinit var etEmail: EditText
    private lateinit var btnConfirm: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackPageTracker.trackPage(PAGE)

        setContentView(R.layout.activity_login_forgotten_password)
        initView()
    }

    private fun initView() {
        tvTitle = findViewById(ResourceIds.tv_title)!!
        tvSubtitle = findViewById(ResourceIds.tv_subtitle)!!
        tvHint = findViewById(ResourceIds.tv_hint)!!
        etEmail = findViewById(ResourceIds.et_email)!!
        btnConfirm = findViewById(ResourceIds.btn_confirm)!!

        // Focus reaching the button by D-pad means the user has moved off the email field, so the
        // on-screen keyboard is hidden at that point.
        btnConfirm.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                HardwareUtils.hideKeyboard(this)
            }
        }
        btnConfirm.setOnClickListener {
            if (validateEmail()) {
                sendResetRequest()
            }
        }
    }

    /**
     * The empty check runs before the format check, so an empty field gets its own message. Each
     * failing case sets the field's error text, and a pass clears any earlier error. For example,
     * "" gives the empty-email message and returns false.
     */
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

    private fun sendResetRequest() {
        val email = etEmail.text.toString()
        // The email is read again from the field rather than passed in from validateEmail. If
        // resetPassword2 returns null, the ?. call skips enqueueing and the click has no effect.
        val call = ApiCalls.resetPassword2(ResetPasswordRequest(email))

        call?.enqueue(object : ApiCallback<Void>(this, TAG) {
            // Only the success path is overridden here, so any other outcome is left to
            // ApiCallback.
            override fun onSuccessful(data: Void?) {
                super.onSuccessful(data)
                ToastManager.showShortResource(R.string.sign_in_forgotten_password_reset_successful)
                finish()
            }
        })
    }

    companion object {
        /**
         * TAG and the activity are handed to ApiCallback. PAGE reuses the login page for tracking.
         */
        private val TAG = ForgottenPasswordActivity::class.java.simpleName
        private val PAGE = OnboardingTrackPage.login
    }
}
