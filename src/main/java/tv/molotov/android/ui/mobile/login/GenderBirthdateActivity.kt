/*
 * Collects a gender choice and a typed birth date, checks them, writes both into the shared login
 * request and starts the login. onCreate picks a TV or phone layout, locks phones to portrait,
 * tracks the page and sets up the login helper before it wires the views. A text watcher inserts
 * slashes while the user types the date. submit calls isValidBirthdate, which stores the parsed
 * date in a field that submit then reads. Errors appear on the date input layout and are cleared
 * on any edit.
 */
package tv.molotov.android.ui.mobile.login

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import tv.molotov.android.App
import tv.molotov.android.toolbox.MovementMethodWrapper
import unnamed.TrackPageTracker as Tracker
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.DateFormats
import tv.molotov.android.utils.LoginHelper
import tv.molotov.android.utils.ToolbarUtils
import unnamed.FeatureFlags
import tv.molotov.app.R
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.request.LoginRequest
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import unnamed.TrackPages

class GenderBirthdateActivity : BaseActivity() {

    private lateinit var birthdateInputLayout: TextInputLayout
    private lateinit var etBirthDate: TextInputEditText

    private lateinit var maleCheckbox: AppCompatCheckedTextView
    private lateinit var femaleCheckbox: AppCompatCheckedTextView

    /**
     * Stays null until one of the two checkboxes is tapped; submit stops while it is null.
     */
    private var gender: String? = null
    /**
     * Set only by a successful parse in isValidBirthdate and read by submit right after that call.
     */
    private var birthdate: Date? = null

    private lateinit var loginHelper: LoginHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (FeatureFlags.isTv) R.layout.activity_gender_birthdate_tv else R.layout.activity_gender_birthdate)
        if (HardwareUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        Tracker.trackPage(PAGE)
        loginHelper = LoginHelper(this)
        // loginListener is a property initializer, so it is already built when onCreate runs even
        // though it is declared at the end of the class.
        loginHelper.setup(loginListener, PAGE)
        findViewById<Toolbar>(R.id.toolbar)?.let {
            ToolbarUtils.setupToolbar(this, it)
            setSupportActionBar(it)
            it.setTitle(R.string.title_gender_birthdate)
        }
        findViewById<TextView>(R.id.tv_conditions).movementMethod = MovementMethodWrapper(ConditionsLinkHandler())
        birthdateInputLayout = findViewById(R.id.birthdate_input_layout)
        etBirthDate = findViewById(R.id.et_birthdate)
        maleCheckbox = findViewById(R.id.checkbox_male)
        femaleCheckbox = findViewById(R.id.checkbox_female)
        // The two checkboxes act as a radio pair: each click sets gender and unchecks the other
        // box.
        maleCheckbox.setOnClickListener {
            gender = LoginRequest.GENDER_MALE
            maleCheckbox.isChecked = true
            femaleCheckbox.isChecked = false
        }
        femaleCheckbox.setOnClickListener {
            gender = LoginRequest.GENDER_FEMALE
            maleCheckbox.isChecked = false
            femaleCheckbox.isChecked = true
        }
        etBirthDate.addTextChangedListener(object : TextWatcher {
            // Records whether the latest edit removed characters, so slashes are not added again
            // while the user backspaces.
            private var deleting = false
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An edit counts as deletion when it inserts fewer characters than it replaces;
                // one backspace gives before 1 and count 0.
                deleting = count < before
            }
            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                // Input longer than the user-input pattern is cut to the pattern's length, and the
                // cursor is moved to the end; with a dd/MM/yyyy pattern the limit is 10
                // characters.
                if (str.length > DateFormats.userInput.toPattern().length) {
                    str = str.substring(0, DateFormats.userInput.toPattern().length)
                    etBirthDate.setText(str)
                    etBirthDate.setSelection(str.length)
                }
                // Once the text reaches length 2 (day) or length 5 (month) without ending in a
                // slash, a slash is added; typing "12" gives "12/".
                if (!deleting && (s.length == 2 || s.length == 5) && !str.endsWith("/")) {
                    // If there is no slash yet, or the only slash sits after the day, a slash is
                    // appended. Otherwise the last character is swapped for a slash, so "1/234"
                    // becomes "1/23/".
                    if (!str.contains("/") || str.lastIndexOf("/") == 2) {
                        etBirthDate.append("/")
                    } else {
                        val temp = str.substring(0, str.length - 1)
                        etBirthDate.setText(temp)
                        etBirthDate.append("/")
                    }
                }
                // Any edit clears an error shown on the field.
                birthdateInputLayout.isErrorEnabled = false
            }

        })
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        val text = etBirthDate.text.toString()
        // The date is checked first, so its error message and the birthdate field are set even
        // when no gender has been chosen.
        if (!isValidBirthdate(text) || gender == null) return
        // The parsed Date is reformatted into the API birthdate format before it is stored on the
        // shared request.
        App.loginRequest?.birthdate = DateFormats.apiBirthdate.format(birthdate)
        App.loginRequest?.gender = gender
        loginHelper.login(App.loginRequest, this)
    }

    /**
     * @param birthdate The birthdate to check with format "dd/MM/yyyy"
     * @return True if the birthdate is valid
     */
    private fun isValidBirthdate(birthdate: String): Boolean {
        // Exactly three slash-separated parts are required; "12/05" gives two and fails.
        val split = birthdate.split("/")
        if (split.size != 3) {
            birthdateInputLayout.error = getString(R.string.error_invalid_date)
            return false
        }
        val day: Int
        val month: Int
        val year: Int

        try {
            day = split[0].toInt()
            month = split[1].toInt()
            year = split[2].toInt()
        } catch (nfe: NumberFormatException) {
            birthdateInputLayout.error = getString(R.string.error_invalid_date)
            return false
        }
        // Only coarse ranges are checked here, so day 31 passes for any month and the final parse
        // handles the rest.
        if (month <= 0 || month > 12 || day <= 0 || day > 31) {
            birthdateInputLayout.error = getString(R.string.error_invalid_date)
            return false
        }
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        if (year < 1900) {
            birthdateInputLayout.error = getString(R.string.error_invalid_date)
            return false
        }
        // Only the birth year is compared: if the current year is N, birth year N-13 passes
        // whatever the birthday within that year.
        val minimumAgeYear = currentYear - MINIMUM_AGE
        if (year > minimumAgeYear) {
            birthdateInputLayout.error = getString(R.string.error_minimum_age)
            return false
        }
        try {
            // The only place the birthdate field is set, and submit depends on it.
            this.birthdate = DateFormats.userInput.parse(birthdate)
        } catch (e: ParseException) {
            birthdateInputLayout.error = getString(R.string.error_invalid_date)
            return false
        }
        birthdateInputLayout.isErrorEnabled = false
        return true
    }

    companion object {
        private val TAG = GenderBirthdateActivity::class.java.simpleName
        private const val MINIMUM_AGE = 13
        private val PAGE = TrackPages.GENDER_BIRTHDATE
    }

    private val loginListener: LoginListener = LoginListener(this)
}
