/*
 * Login step that collects gender and birthdate before completing a login already in progress. The
 * screen is tracked and a `LoginHelper` is wired to `loginCallback`. Two checked views act as a
 * one-of-two gender choice. A text watcher inserts and removes "/" separators while the birthdate
 * is typed. On confirm, `validateBirthdate` checks the text and stores the parsed `Date`. `submit`
 * then copies both values into the shared `MolotovApplication.loginRequest` and calls
 * `loginHelper.login`. On success the callback clears that shared request and hands the response
 * to `UserCache`.
 */
package tv.molotov.android.ui.login

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatCheckedTextView
import android.support.v7.widget.Toolbar
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import tv.molotov.android.MolotovApplication
import unnamed.UserCache
import tv.molotov.android.toolbox.TextChangeListener
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.DateFormats
import tv.molotov.android.utils.LoginCallback
import tv.molotov.android.utils.LoginHelper
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.response.LoginResponse
import unnamed.AnalyticsScreen
import unnamed.TrackPageTracker as ScreenTracker

class GenderBirthdateActivity : BaseActivity() {

    private lateinit var birthdateInputLayout: TextInputLayout
    private lateinit var etBirthDate: TextInputEditText
    private lateinit var maleCheckbox: AppCompatCheckedTextView
    private lateinit var femaleCheckbox: AppCompatCheckedTextView
    /**
     * Stays null until a gender view is tapped, and `submit` does nothing while it is null.
     */
    private var gender: String? = null
    /**
     * Written only by a successful `validateBirthdate`. `submit` reads it right after, so
     * validation must run before formatting.
     */
    private var birthdate: Date? = null

    private lateinit var loginHelper: LoginHelper

    private val loginCallback = object : LoginCallback {
        override fun finalizeLogin(loginResponse: LoginResponse?) {
            // The shared request is cleared once login completes, so a later login flow does not
            // reuse these fields.
            MolotovApplication.loginRequest = null
            HardwareUtils.hideKeyboard(this@GenderBirthdateActivity, etBirthDate)
            UserCache.onLoginSucceeded(trackPage, this@GenderBirthdateActivity, loginResponse)
        }

        // The progress, email and credential hooks are deliberately empty, so this screen shows no
        // loading state.
        override fun hideProgress() {}

        override fun onEmailRetrieved(email: String?) {}

        override fun onNoCredentialAvailable() {}

        override fun showProgress() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenTracker.track(trackPage)

        setContentView(tv.molotov.app.R.layout.activity_gender_birthdate)

        loginHelper = LoginHelper(this)
        loginHelper.setup(loginCallback, trackPage)

        val toolbar = findViewById<Toolbar>(tv.molotov.app.R.id.toolbar)
        if (toolbar != null) {
            ToolbarUtils.setup(this, toolbar)
            setSupportActionBar(toolbar)
            toolbar.setTitle(tv.molotov.app.R.string.title_gender_birthdate)
        }

        (findViewById<TextView>(tv.molotov.app.R.id.tv_conditions)).setMovementMethod(LinkMovementMethod.getInstance())

        birthdateInputLayout = findViewById(tv.molotov.app.R.id.birthdate_input_layout)
        etBirthDate = findViewById(tv.molotov.app.R.id.et_birthdate)
        maleCheckbox = findViewById(tv.molotov.app.R.id.checkbox_male)

        femaleCheckbox = findViewById(tv.molotov.app.R.id.checkbox_female)

        // Each tap checks one view and unchecks the other, so at most one gender is selected.
        maleCheckbox.setOnClickListener({ _ ->
            maleCheckbox.setChecked(true)
            femaleCheckbox.setChecked(false)
            gender = "M"
        })

        femaleCheckbox.setOnClickListener({ _ ->
            maleCheckbox.setChecked(false)
            femaleCheckbox.setChecked(true)
            gender = "F"
        })

        // Inserts and removes the "/" separators of the dd/MM/yyyy input while typing
        etBirthDate.addTextChangedListener(object : TextChangeListener() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Fires when one character is deleted and nothing replaces it. If that character
                // is "/", the text is cut to before `start - 1`, which drops the slash and the
                // digit before it. For example, deleting the "/" in "12/" leaves "1".
                if (count == 1 && after == 0 && start > 0 && s.get(start) == '/') {
                    etBirthDate.setText(s.subSequence(0, start - 1))
                    etBirthDate.setSelection(etBirthDate.length())
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.length
                // When text was added and the length reaches 2 or 5, a slash is appended. Typing
                // "1","2" gives "12/", and "12/03" gives "12/03/". The `setText` re-enters this
                // method with length 3 or 6, so it does not loop.
                if (count > 0 && (length == 2 || length == 5)) {
                    etBirthDate.setText(s.toString() + "/")
                    etBirthDate.setSelection(length + 1)
                }
                if (length == 0) {
                    birthdateInputLayout.setErrorEnabled(false)
                }
            }
        })

        findViewById<View>(tv.molotov.app.R.id.btn_confirm).setOnClickListener { _ -> submit() }
    }

    private fun submit() {
        val birthdate = etBirthDate.text.toString()
        // `validateBirthdate` runs first and sets `this.birthdate`. The gender check comes after,
        // so validation errors still show even when no gender is chosen.
        if (validateBirthdate(birthdate) && gender != null) {
            MolotovApplication.loginRequest?.birthdate = DateFormats.requestFormat.format(this.birthdate)
            MolotovApplication.loginRequest?.gender = gender
            loginHelper.login(MolotovApplication.loginRequest, this)
        }
    }

    private fun validateBirthdate(birthdate: String): Boolean {
        // Needs exactly three parts, so "1/2" or "1/2/3/4" is rejected before any number parsing.
        val split = birthdate.split("/")
        if (split.size != 3) {
            birthdateInputLayout.setError(getString(tv.molotov.app.R.string.error_invalid_date))
            return false
        }

        val day: Int
        val month: Int
        val year: Int
        try {
            day = Integer.parseInt(split[0])
            month = Integer.parseInt(split[1])
            year = Integer.parseInt(split[2])
        } catch (e: NumberFormatException) {
            birthdateInputLayout.setError(getString(tv.molotov.app.R.string.error_invalid_date))
            return false
        }

        // Only range checks are done here; day 31 is accepted for any month. The final `parse` is
        // the last check.
        if (month <= 0
                || month > 12
                || day <= 0
                || day > 31) {
            birthdateInputLayout.setError(getString(tv.molotov.app.R.string.error_invalid_date))
            return false
        }

        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        if (year < 1900) {
            birthdateInputLayout.setError(getString(tv.molotov.app.R.string.error_invalid_date))
            return false
        }
        // Only the year is compared: with the current year Y, Y − 13 passes and Y − 12 fails with
        // the minimum-age message, whatever the day and month.
        if (year > currentYear - 13) {
            birthdateInputLayout.setError(getString(tv.molotov.app.R.string.error_minimum_age))
            return false
        }

        try {
            this.birthdate = DateFormats.displayFormat.parse(birthdate)
        } catch (e: ParseException) {
            birthdateInputLayout.setError(getString(tv.molotov.app.R.string.error_invalid_date))
            return false
        }

        birthdateInputLayout.setErrorEnabled(false)
        return true
    }

    companion object {
        private const val TAG = "GenderBirthdateActivity"
        /**
         * Shared by the screen tracking, the `LoginHelper` setup and `UserCache.onLoginSucceeded`.
         */
        private val trackPage = AnalyticsScreen.GENDER_BIRTHDATE
    }
}
