/*
 * Shows the settings layout and hands parental-control requests and back presses to a
 * ParentalControlDialog found by tag in the fragment manager. Each forwarding call looks the
 * dialog up again, so a call made while no dialog is attached does nothing. Snackbar holders come
 * from the parent of that dialog's child fragment view. When any link in that chain is missing,
 * only the default holder falls back to the content view.
 */
package tv.molotov.android.ui.tv.settings

import android.os.Bundle
import android.view.ViewGroup
import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.ui.SnackbarHolder
import unnamed.ParentalControlDialog
import unnamed.R

class SettingsActivity : BaseActivity(), SnackbarHolder, ParentalControlContract.ComponentManagerView {
    /**
     * This getter is not stored: every access queries the fragment manager, so it follows the
     * dialog as it is added or removed.
     */
    private val settingsFragment: ParentalControlDialog?
        get() = supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
    }

    /**
     * While the dialog is attached, back pops a fragment inside it instead of leaving the
     * activity.
     */
    override fun onBackPressed() {
        val fragment = settingsFragment
        if (fragment == null) {
            super.onBackPressed()
        } else {
            fragment.popFragment()
        }
    }

    /**
     * This and the next three overrides pass the url through unchanged, or do nothing when no
     * dialog is found.
     */
    override fun manageParentalControlPin(url: String) {
        settingsFragment?.manageParentalControlPin(url)
    }

    override fun manageParentalControlLevel(url: String) {
        settingsFragment?.manageParentalControlLevel(url)
    }

    override fun showParentalControlMenu(url: String) {
        settingsFragment?.showParentalControlMenu(url)
    }

    override fun askForPassword(url: String) {
        settingsFragment?.askForPassword(url)
    }

    override fun pinInput(pinInput: String) {
        settingsFragment?.pinInput(pinInput)
    }

    override fun closeParentalControl() {
    }

    override fun openResetPassword() {
        // Reset password is routed to the crash reporter's about screen, opened on this activity.
        App.getCrashReporter().openAbout(this)
    }

    /**
     * All three holders resolve to the same view, the parent of the child fragment's view. The top
     * and bottom holders are null if any link is missing; the default one then uses the content view.
     */
    override fun getTopHolder(): ViewGroup? = settingsFragment?.childFragment?.view?.parent as ViewGroup?
    override fun getBottomHolder(): ViewGroup? = settingsFragment?.childFragment?.view?.parent as ViewGroup?
    override fun getDefaultHolder(): ViewGroup = settingsFragment?.childFragment?.view?.parent as ViewGroup?
        ?: findViewById<ViewGroup>(android.R.id.content)!!
}
