/*
 * Sets up the TV detail screen layout and answers parental-control requests through a
 * ParentalControlDialog found in the fragment manager by its tag. Password check, PIN input and
 * PIN management each open a dialog. Menu, level and close requests go only to a dialog that is
 * already showing, and do nothing when none is. The back key goes to a showing dialog first, so it
 * can pop its own inner fragment.
 */
package tv.molotov.android.ui.tv.detail

import android.os.Bundle
import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.ui.BaseActivity
import unnamed.ParentalControlDialog
import unnamed.R

class DetailTemplateActivity : BaseActivity(), ParentalControlContract.ComponentManagerView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_template_tv)
    }

    override fun onBackPressed() {
        // The dialog is looked up by tag each time rather than kept in a field, so a dialog the
        // fragment manager has recreated is still found. Back only reaches the activity when no
        // dialog is showing.
        val fragment = supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?

        if (fragment != null) {
            fragment.popFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun openResetPassword() {
        App.getCrashReporter().openAbout(this)
    }

    override fun askForPassword(url: String) {
        ParentalControlDialog.showPasswordCheck(supportFragmentManager, url)
    }

    override fun pinInput(pinInput: String) {
        ParentalControlDialog.showWithPin(supportFragmentManager, pinInput, true)
    }

    override fun showParentalControlMenu(url: String) {

        // If no dialog with this tag is showing, the request is dropped without opening one.
        val fragment = supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?

        fragment?.run {
            showParentalControlMenu(url)
        }
    }

    override fun manageParentalControlLevel(url: String) {
        val fragment = supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?
        fragment?.manageParentalControlLevel(url)
    }

    override fun closeParentalControl() {
        val fragment = supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?
        fragment?.run {
            dismiss()
        }
    }

    override fun manageParentalControlPin(url: String) {
        ParentalControlDialog.show(supportFragmentManager, url)
    }
}
