/*
 * Hosts a nested fragment on TV and carries out the parental control contract's view calls by
 * driving a ParentalControlDialog. The pin, password and manage calls open the dialog. The level,
 * menu and close calls look up the open dialog by its tag and do nothing if none is shown. Back
 * presses step back inside that dialog when it is present.
 */
package tv.molotov.android.ui.tv

import android.content.Intent

import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.ui.tv.catalog.ChannelRowsFragment

import unnamed.ParentalControlDialog

class FragmentHolderActivity : tv.molotov.android.ui.FragmentHolderActivity(),
    ParentalControlContract.ComponentManagerView {
    override fun pinInput(pinInput: String) {
        ParentalControlDialog.showWithPin(supportFragmentManager, pinInput, true)
    }

    override fun askForPassword(url: String) {
        ParentalControlDialog.showPasswordCheck(supportFragmentManager, url)
    }

    override fun manageParentalControlPin(url: String) {
        ParentalControlDialog.show(supportFragmentManager, url)
    }

    override fun manageParentalControlLevel(url: String) {
        (supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?)?.manageParentalControlLevel(
            url
        )
    }

    override fun openResetPassword() {
        App.getCrashReporter().openAbout(this)
    }

    override fun closeParentalControl() {
        (supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?)?.dismiss()
    }

    /**
     * With the dialog shown, only popFragment runs, so super.onBackPressed is skipped and the
     * activity stays open.
     */
    override fun onBackPressed() {
        // Handle `ParentalControlDialog` backwards if present
        val dialog = supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?
        if (dialog == null) {
            super.onBackPressed()
        } else {
            dialog.popFragment()
        }
    }

    override fun showParentalControlMenu(url: String) {
        (supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?)?.showParentalControlMenu(
            url
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the nested fragment only when its class simple name equals
        // ChannelRowsFragment.TAG, and this happens before the superclass handles them.
        if (nestedFragment.javaClass.simpleName == ChannelRowsFragment.TAG) {
            nestedFragment.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
