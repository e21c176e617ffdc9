/*
 * Runs the parental control screens by swapping fragments, chosen first from intent extras and
 * then from the presenter's ComponentManagerView callbacks. A non-empty "pin_input" goes straight
 * to the pin fragment. Otherwise a non-empty "url" is required: it builds the presenter with an
 * interactor for that url and opens the password screen. Every screen shares the one intent
 * bundle, so each call overwrites its "url" and carries the earlier keys along.
 */
package tv.molotov.android.ui

import android.os.Bundle
import android.view.View
import tv.molotov.android.R
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.App
import unnamed.ParentalControlPinFragment as ParentalControlFragment
import unnamed.ParentalControlInteractor
import unnamed.ParentalControlLevelFragment
import unnamed.ParentalControlLevelFragment as ParentalControlMenuFragment
import unnamed.ParentalControlPinFragment
import unnamed.ParentalControlPresenter
import unnamed.ParentalControlPasswordFragment as PasswordFragment

class ParentalControlActivity : BaseFragmentHolderActivity(), ParentalControlContract.ComponentManagerView {
    companion object {
        private val className = ParentalControlActivity::class.java.name
    }

    /**
     * Left unset on the pin_input path, because onCreate returns before creating it.
     */
    lateinit var presenter: ParentalControlPresenter
    lateinit var bundle: Bundle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View(this)
        setContentView(view)
        view.setBackgroundColor(resources.getColor(R.color.background))
        val extra = intent.extras
        if (extra == null) {
            finish()
            return
        }

        bundle = extra
        val pinInput = bundle.getString("pin_input")

        if (!pinInput.isNullOrEmpty()) {
            bundle.putString("url", pinInput)
            // ParentalControlFragment is an import alias for ParentalControlPinFragment, the same
            // class that manageParentalControlPin shows.
            val f = ParentalControlFragment::class.java.name
            showFragment(this, f, bundle)
            return
        }

        val url = bundle.getString("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        presenter = ParentalControlPresenter(this, ParentalControlInteractor(this, url))
        askForPassword(url)
    }

    /**
     * finish runs even when the fragment consumed the press or a back-stack entry was popped. So
     * back always closes the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun closeParentalControl() {
        finish()
    }

    override fun askForPassword(url: String) {
        bundle.putString("url", url)
        val f = PasswordFragment::class.java.name
        showFragment(this, f, bundle)
    }

    override fun pinInput(pinInput: String) {}

    override fun openResetPassword() {
        App.getCrashReporter().openAbout(this)
    }

    override fun showParentalControlMenu(url: String) {
        bundle.putString("url", url)
        val f = ParentalControlMenuFragment::class.java.name
        showFragment(this, f, bundle)
    }

    /**
     * Pin and level management go on the back stack, while the password and menu screens replace
     * the current fragment without it.
     */
    override fun manageParentalControlPin(url: String) {
        bundle.putString("url", url)
        val f = ParentalControlPinFragment::class.java.name
        showFragmentWithBackStack(this, f, bundle)
    }

    override fun manageParentalControlLevel(url: String) {
        bundle.putString("url", url)
        val f = ParentalControlLevelFragment::class.java.name
        showFragmentWithBackStack(this, f, bundle)
    }
}
