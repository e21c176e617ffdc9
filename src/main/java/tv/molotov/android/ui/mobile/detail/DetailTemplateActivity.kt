/*
 * Hosts a single DetailTemplateFragment built from the launching intent's extras, and relays
 * parental-control requests to a ParentalControlDialog found by its tag. onCreate finishes at once
 * when there is no intent or no extras, so the fragment is only created with an extras bundle as
 * its arguments. While the dialog is attached, back presses go to it. The pin, password and
 * pin-input callbacks open a dialog variant; the level, menu and close callbacks act only on an
 * attached dialog.
 */
package tv.molotov.android.ui.mobile.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.ui.mobile.CastControllerActivity
import unnamed.ParentalControlDialog
import unnamed.R
import unnamed.ToolbarHelper

class DetailTemplateActivity :
    CastControllerActivity(),
    ParentalControlContract.ComponentManagerView {
    /*
         * Lifecycle
         */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_template)
        ToolbarHelper.attach(this, R.id.toolbar)

        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        val arguments = intent.extras
        if (arguments == null) {
            finish()
            return
        }

        // The fragment is built by class name with the extras as its arguments; the cast holds
        // because that same class is named.
        val fragment = Fragment.instantiate(
            this,
            DetailTemplateFragment::class.java.name,
            arguments
        ) as DetailTemplateFragment

        // The enter transition is held back here and stays postponed until it is started again
        // elsewhere.
        supportPostponeEnterTransition()
        // commitAllowingStateLoss lets the transaction run even after the state has been saved,
        // but such a transaction is then not restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // While the dialog is attached, back pops a step inside it instead of leaving the
        // activity.
        val dialog: ParentalControlDialog? = findParentalControlFragment()
        if (dialog != null) {
            dialog.popFragment()
            return
        }
        super.onBackPressed()
    }

    private fun findParentalControlFragment(): ParentalControlDialog? {
        // The safe cast gives null both when no fragment has the tag and when the tagged fragment
        // is of another type.
        return supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as? ParentalControlDialog
    }

    override fun manageParentalControlPin(url: String) {
        ParentalControlDialog.show(supportFragmentManager, url)
    }

    /**
     * Like closeParentalControl and showParentalControlMenu, this does nothing when no dialog is
     * attached.
     */
    override fun manageParentalControlLevel(url: String) {
        findParentalControlFragment()?.manageParentalControlLevel(url)
    }

    override fun askForPassword(url: String) {
        ParentalControlDialog.showPasswordCheck(supportFragmentManager, url)
    }

    override fun pinInput(pinInput: String) {
        ParentalControlDialog.showWithPin(supportFragmentManager, pinInput, false)
    }

    override fun openResetPassword() {
        App.crashReporter.openAbout(this)
    }

    override fun closeParentalControl() {
        findParentalControlFragment()?.dismiss()
    }

    override fun showParentalControlMenu(url: String) {
        findParentalControlFragment()?.showParentalControlMenu(url)
    }
}
