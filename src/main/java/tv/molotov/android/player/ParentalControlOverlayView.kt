/*
 * Hosts parental control screens inside a frame view, acting as the view side of the parental
 * control contract. pinInput builds arguments that flag TV hardware and carry the entered PIN. It
 * then instantiates the fragment by class name and swaps it into this view with a back-stack
 * entry. closeParentalControl unwinds that back stack. fragmentManager must be assigned before
 * either call.
 */
package tv.molotov.android.player

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager

import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.legacycore.HardwareUtils

import unnamed.ParentalControlFragment
import unnamed.getActivity

class ParentalControlOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentalControlContract.ComponentManagerView {

    var streamVolume: Int? = null
    /**
     * Reading this before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager
    private var currentFragment: Fragment? = null

    override fun showParentalControlMenu(url: String) {
    }

    override fun closeParentalControl() {
        // A null name with the inclusive flag pops every back-stack entry, not only the PIN
        // fragment.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun pinInput(pinInput: String) {
        val arguments = Bundle()
        arguments.putBoolean("show_toolbar", HardwareUtils.isTv(context))
        arguments.putString("pin_input", pinInput)

        val currentFragmentClassName = ParentalControlFragment::class.java.name
        currentFragment = FragmentFactory().instantiate(context.classLoader, currentFragmentClassName)
            .apply {
                setArguments(arguments)
            }

        // This view's own id serves as the container, so the new fragment replaces whatever this
        // frame already hosts.
        fragmentManager
            .beginTransaction()
            .replace(id, currentFragment!!)
            .addToBackStack(currentFragmentClassName)
            .commit()
    }

    override fun openResetPassword() {
        App.crashReporter.openAbout(getActivity())
    }

    override fun askForPassword(url: String) {
    }

    override fun manageParentalControlLevel(url: String) {
    }

    override fun manageParentalControlPin(url: String) {
    }
}
