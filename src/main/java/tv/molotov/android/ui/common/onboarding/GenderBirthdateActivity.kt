/*
 * Collects a gender choice and a birthdate during onboarding, checks them, and submits them
 * through the shared pending login request. Two checked-text views set the gender; a text watcher
 * inserts slashes as the birthdate is typed; the next button runs validation, which also stores
 * the parsed Date. On success both values are copied onto App.loginRequest and handed to
 * loginHelper.login. The callback registered in onCreate then clears that request and passes
 * control to LoginUtils.doAfterLogin. onCreate must run before any handler, since it assigns every
 * lateinit view and loginHelper.
 */
package tv.molotov.android.ui.common.onboarding

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.toolbox.LinkClickListener
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.LoginCallback
import tv.molotov.androidcore.AppInfos
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.response.LoginResponse
import unnamed.LinkClickMovementMethod
import unnamed.OnboardingTrackPage
import unnamed.GoogleSignInController
import unnamed.R
import unnamed.TrackPageTracker
import unnamed.LoginUtils
import unnamed.FeatureFlags
import tv.molotov.android.toolbox.SimpleTextWatcher
import unnamed.UserCache
import tv.molotov.android.utils.ToolbarUtils

class GenderBirthdateActivity : BaseActivity() {
    private lateinit var birthdateInputLayout: TextInputLayout
    private lateinit var etBirthDate: TextInputEditText
    private lateinit var maleCheckbox: AppCompatCheckedTextView
    private lateinit var femaleCheckbox: AppCompatCheckedTextView
    private lateinit var loginHelper: GoogleSignInController
    /**
     * Stays null until a checkbox is tapped, and while null attemptLogin does nothing and shows no
     * error.
     */
    private var gender: String? = null
    /**
     * Written only by validateBirthdate, so it holds the last successfully parsed value.
     */
    private var birthdate: Date? = null

    private val appInfos: AppInfos by inject()

    /**
     * Checking one box and unchecking the other keeps the choice exclusive.
     */
    private fun onMaleSelected(view: View) {
        maleCheckbox.setChecked(true)
        femaleCheckbox.setChecked(false)
        gender = "M"
    }

    private fun onFemaleSelected(view: View) {
        maleCheckbox.setChecked(false)
        femaleCheckbox.setChecked(true)
        gender = "F"
    }

    private fun onNextClicked(view: View) {
        attemptLogin()
    }

    private fun attemptLogin() {
        // The birthdate check runs before the gender check, so a bad date is flagged even with no
        // gender chosen, and the Date field is filled before it is formatted below.
        if (validateBirthdate(etBirthDate.getText().toString()) && gender != null) {
            App.loginRequest?.apply {
               birthdate = LoginUtils.isoDateFormat.format(this@GenderBirthdateActivity.birthdate)
            }
            App.loginRequest?.gender = gender
            loginHelper.login(App.loginRequest, this)
        }
    }

    /**
     * The input is split on slashes as day, month and year, and each check returns false at the
     * first failure. For example, "5/13/1990" splits into three integers but fails on month 13.
     */
    private fun validateBirthdate(birthdateString: String): Boolean {
        val parts = birthdateString.split("/")
        if (parts.size != 3) {
            birthdateInputLayout.setError(getString(R.string.gender_birthdate_invalid_birthdate))
            return false
        }
        val day: Int
        val month: Int
        val year: Int
        try {
            day = parts[0].toInt()
            month = parts[1].toInt()
            year = parts[2].toInt()
        } catch (e: NumberFormatException) {
            birthdateInputLayout.setError(getString(R.string.gender_birthdate_invalid_birthdate))
            return false
        }
        // Day is bounded by 31 for every month; no per-month length is checked here.
        if (month <= 0 || month > 12 || day <= 0 || day > 31) {
            birthdateInputLayout.setError(getString(R.string.gender_birthdate_invalid_birthdate))
            return false
        }
        // With current year Y, any year above Y minus 13 is rejected whatever the month, and a
        // year of exactly Y minus 13 passes.
        val yearNow: Int = Calendar.getInstance().get(Calendar.YEAR)
        if (year < 1900) {
            birthdateInputLayout.setError(getString(R.string.gender_birthdate_invalid_birthdate))
            return false
        } else if (year > yearNow - 13) {
            // Birth year must be at least 13 years before the current year
            birthdateInputLayout.setError(getString(R.string.gender_birthdate_too_young))
            return false
        }
        try {
            birthdate = LoginUtils.localDateFormat.parse(birthdateString)
        } catch (ex: ParseException) {
            birthdateInputLayout.setError(getString(R.string.gender_birthdate_invalid_birthdate))
            return false
        }
        // An earlier error message is cleared only once every check has passed.
        birthdateInputLayout.setErrorEnabled(false)
        return true
    }

    private val loginCallback = object : LoginCallback {
        public override fun finalizeLogin(loginResponse: LoginResponse) {
            // The shared request is cleared first so a later flow cannot resubmit it.
            App.loginRequest = null
            HardwareUtils.hideKeyboardForView(this@GenderBirthdateActivity, etBirthDate)
            val ef: UserCache? = UserCache.login(PAGE, this@GenderBirthdateActivity, loginResponse)
            // This requires UserCache.login to return a value; the !! throws on null.
            LoginUtils.doAfterLogin(this@GenderBirthdateActivity, loginResponse, ef!!, PAGE)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (FeatureFlags.useAlternateLayout) R.layout.activity_gender_birthdate else R.layout.activity_gender_birthdate)
        // Portrait is forced only on phones; other devices keep their default orientation.
        if (HardwareUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        TrackPageTracker.trackPage(PAGE)
        loginHelper = GoogleSignInController(
            this,
            appInfos
        )
        // The callback is registered here, before the next button is wired, so any login started
        // from this screen reports back to it.
        loginHelper.setCallback(loginCallback, PAGE)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            ToolbarUtils.setup(this, toolbar)
            setSupportActionBar(toolbar)
            toolbar.setTitle(R.string.gender_birthdate_title)
        }
        // The !! calls make creation fail if the layout lacks any of these ids.
        val legalNoticeTextView: TextView = findViewById(R.id.legalNoticeText)!!
        legalNoticeTextView.setMovementMethod(LinkClickMovementMethod(LinkClickHandler()))
        birthdateInputLayout = findViewById(R.id.birthdateInputLayout)!!
        etBirthDate = findViewById(R.id.birthdateEditText)!!
        maleCheckbox = findViewById<AppCompatCheckedTextView>(R.id.maleCheckbox)!!
        femaleCheckbox = findViewById<AppCompatCheckedTextView>(R.id.femaleCheckbox)!!
        maleCheckbox.setOnClickListener({ onMaleSelected(it) })
        femaleCheckbox.setOnClickListener({ onFemaleSelected(it) })
        // Inserts "/" after day and month; deleting a "/" also removes the character before it
        etBirthDate.addTextChangedListener(object : SimpleTextWatcher() {
            public override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // A count of 1 with an after of 0 means one character is being deleted, and s
                // still holds the old text. For example, deleting the slash in "12/" (start 2)
                // sets the text to "1", removing the digit before it too.
                if (count == 1 && after == 0) {
                    if (start > 0 && s.get(start) == '/') {
                        etBirthDate.setText(s.subSequence(0, start - 1))
                        etBirthDate.setSelection(etBirthDate.length())
                    }
                }
            }

            public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.length
                // A count above 0 means characters were added, so typing "1" then "2" gives "12"
                // and then "12/". The setText call re-enters this method with length 3 or 6, which
                // matches neither trigger, so no loop follows.
                if (count > 0 && (length == 2 || length == 5)) {
                    etBirthDate.setText("$s/")
                    etBirthDate.setSelection(length + 1)
                }
                // Emptying the field clears any error shown for it.
                if (length == 0) {
                    birthdateInputLayout.setErrorEnabled(false)
                }
            }
        })
        val nextButton = findViewById<View>(R.id.nextButton)!!
        nextButton.setOnClickListener({ onNextClicked(it) })
    }

    /**
     * Link taps in the legal notice are passed to App.getCrashReporter().openLink with the view's
     * context.
     */
    private class LinkClickHandler : LinkClickListener {
        override fun onClick(view: View, url: String) {
            App.getCrashReporter().openLink(view.context, url)
        }
    }

    companion object {
        private val TAG: String = GenderBirthdateActivity::class.java.getSimpleName()
        /**
         * Used for page tracking, the login callback setup and UserCache.login.
         */
        private val PAGE = OnboardingTrackPage.genderBirthdate
    }
}
