/*
 * Non-cancelable dialog fragment that hosts the parental control screens (password check, level
 * menu, pin management and pin entry) in one container. Each screen is a child fragment built by
 * class name through FragmentFactory. Its arguments carry the url and the toolbar flag, and it
 * replaces whatever fills parent_control_container. Level and pin management are added to the back
 * stack, so popFragment can return to the earlier screen. onCreateDialog picks the first screen
 * from the dialog's arguments, and the companion functions either reuse a dialog found by tag or
 * create one with those arguments.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import tv.molotov.android.App
import tv.molotov.android.component.RevealDialogFragment
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.network.api.MolotovApiConfig

class ParentalControlDialog : RevealDialogFragment(), ParentalControlContract.ComponentManagerView {

    /**
     * Copied into every child's arguments by setupFragment; onCreateDialog reads it from the
     * dialog's arguments, so any screen built before that gets true.
     */
    private var showToolbar = true
    /**
     * The screen built most recently; it becomes null when no context was available to build it,
     * and then nothing is committed.
     */
    var childFragment: Fragment? = null
        private set

    private fun setupFragment(
        context: Context?,
        fragmentName: String,
        url: String
    ) {
        val arguments = Bundle().apply {
            putBoolean("show_toolbar", showToolbar)
            putString("url", url)
        }
        // FragmentFactory needs a class loader, so without an attached context no fragment is
        // created.
        val fragment = context?.classLoader?.let {
            FragmentFactory().instantiate(it, fragmentName)
        }
        // Arguments are attached before the fragment is committed, so the child can read url and
        // show_toolbar when it is created.
        fragment?.arguments = arguments
        childFragment = fragment
    }

    private fun showFragment(
        context: Context?,
        fragmentName: String,
        url: String
    ) {
        setupFragment(context, fragmentName, url)
        childFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.parent_control_container, it)
                .commit()
        }
    }

    private fun showFragmentWithBackStack(
        context: Context?,
        fragmentName: String,
        url: String
    ) {
        setupFragment(context, fragmentName, url)
        // Same swap as showFragment, but the entry is named after the fragment class, so a back
        // press or popFragment brings the previous screen back.
        childFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.parent_control_container, it)
                .addToBackStack(fragmentName)
                .commit()
        }
    }

    override fun askForPassword(url: String) {
        showFragment(context, ParentalControlPasswordFragment::class.java.name, url)
    }

    override fun closeParentalControl() {
        dismiss()
    }

    override fun manageParentalControlLevel(url: String) {
        showFragmentWithBackStack(context, ParentalControlLevelFragment::class.java.name, url)
    }

    override fun manageParentalControlPin(url: String) {
        showFragmentWithBackStack(context, ParentalControlPinFragment::class.java.name, url)
    }

    override val layoutId: Int
        get() = R.layout.dialog_parental_control

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MolotovDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back no longer cancels the dialog on its own; the key listener below decides instead.
        isCancelable = false
        // Only the key-up event of Back is consumed and forwarded to the activity's onBackPressed;
        // key-down and every other key return false for default handling.
        dialog.setOnKeyListener { dialog, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                activity?.onBackPressed()
                return@setOnKeyListener true
            } else
                return@setOnKeyListener false
        }

        // Falls back to true when there are no arguments or no show_toolbar entry.
        showToolbar = arguments?.getBoolean("show_toolbar", true) ?: true

        val pinInput = arguments?.getString("pin_input")
        // A pin_input argument wins over url: showWithPin sets it, and then the pin screen opens
        // instead of the password check.
        if (pinInput != null) {
            pinInput(pinInput)

        } else {
            val urlInput: String? = arguments?.getString("url")
            // With no url argument, for example a dialog created by show, the password screen
            // opens with the default parental control url.
            askForPassword(urlInput ?: MolotovApiConfig.parentalControlUrl)
        }
        return dialog
    }

    override fun openResetPassword() {
        activity?.let {
            App.getCrashReporter().openAbout(it)
        }
    }

    /**
     * Builds the pin screen like setupFragment, but its arguments hold only pin_input, not url or
     * show_toolbar, and it is not added to the back stack.
     */
    override fun pinInput(pinInput: String) {
        val arguments = Bundle().apply {
            putString("pin_input", pinInput)
        }
        val fragment = context?.let {
            FragmentFactory().instantiate(it.classLoader, ParentalControlPinFragment::class.java.name)
        }
        fragment?.arguments = arguments
        childFragment = fragment
        childFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.parent_control_container, it)
                .commit()
        }
    }

    override fun showParentalControlMenu(url: String) {
        showFragment(
            context, ParentalControlLevelFragment::class.java.name, url
        )
    }

    /**
     * When no back-stack entry is counted, as on a root screen shown by showFragment or pinInput,
     * the dialog is dismissed as well.
     */
    fun popFragment() {
        childFragmentManager.popBackStack()
        if (childFragmentManager.backStackEntryCount == 0) {
            dismiss()
        }
    }

    companion object {
        /**
         * The class name serves as the fragment tag, so each companion function finds an already
         * shown dialog through it.
         */
        val tag: String get() = ParentalControlDialog::class.java.name

        // Opens the dialog directly on the parental control pin screen
        fun show(supportFragmentManager: FragmentManager, url: String, shouldShowToolbar: Boolean = true) {
            val dialog = supportFragmentManager.findFragmentByTag(tag) as ParentalControlDialog?
            dialog ?: run {
                val newDialog = ParentalControlDialog()
                newDialog.arguments = Bundle().apply {
                    putBoolean("show_toolbar", shouldShowToolbar)
                }
                // The new dialog's arguments hold no url or pin, so its onCreateDialog also opens
                // the password screen with the default url.
                newDialog.show(supportFragmentManager, tag)
                newDialog.manageParentalControlPin(url)
            }

            // When a dialog is already shown, move it to the pin screen
            dialog?.manageParentalControlPin(url)
        }

        // Opens the dialog on the password check of the given url (onCreateDialog reads it)
        fun showPasswordCheck(supportFragmentManager: FragmentManager, url: String) {
            val dialog = supportFragmentManager.findFragmentByTag(tag) as ParentalControlDialog?
            dialog ?: ParentalControlDialog().apply {
                // Without a dialog under the tag, a new one gets the url in its arguments.
                arguments = Bundle().apply { putString("url", url) }
            }.show(supportFragmentManager, tag)
            // An existing dialog instead swaps straight to the password screen for this url,
            // without using the back stack.
            dialog?.askForPassword(url)
        }

        // Opens the dialog with a pin that was already entered
        fun showWithPin(supportFragmentManager: FragmentManager, pinInput: String, shouldShowToolbar: Boolean) {
            val dialog = supportFragmentManager.findFragmentByTag(tag) as ParentalControlDialog?
            dialog ?: run {
                val newDialog = ParentalControlDialog()
                newDialog.arguments = Bundle().apply {
                    // Stored as arguments so the new dialog's onCreateDialog opens pin entry with
                    // this pin.
                    putString("pin_input", pinInput)
                    putBoolean("show_toolbar", shouldShowToolbar)
                }
                newDialog.show(supportFragmentManager, tag)
            }

            // When a dialog is already shown, hand the pin to it
            dialog?.pinInput(pinInput)

        }

    }


}
