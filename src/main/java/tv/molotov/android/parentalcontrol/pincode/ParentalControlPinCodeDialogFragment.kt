/*
 * A dialog that hosts the pin code screen. When its view is created, it sets its width to half the
 * screen on tablets. It then reads the type argument and puts a ParentalControlPinCodeFragment of
 * that type into its container. The child fragment asks to close through the Listener interface.
 * dismissDialog then posts the dismissal to the view's queue instead of dismissing right away.
 */
package tv.molotov.android.parentalcontrol.pincode

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import org.koin.android.ext.android.inject
import tv.molotov.android.parentalcontrol.R
import tv.molotov.androidcore.AppInfos

class ParentalControlPinCodeDialogFragment : DialogFragment(),
    ParentalControlPinCodeFragment.Listener {

    private val appInfos by inject<AppInfos>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.parental_control_pin_code_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (appInfos.deviceInfos.isTablet) {
            setDialogWidthPercentage(this, DIALOG_WIDTH_PERCENTAGE)
        }

        // Only the exact create argument maps to CREATE, and a missing or different value falls
        // back to EDIT. requireArguments throws if the fragment has no arguments.
        val type = when (requireArguments().getString(KEY_TYPE)) {
            ARGS_TYPE_CREATE -> ParentalControlPinCodeType.CREATE
            else -> ParentalControlPinCodeType.EDIT
        }

        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ParentalControlPinCodeFragment.newInstance(
                    type = type,
                ),
            )
            .commit()
    }

    override fun dismissDialog() {
        // If the view is already gone, nothing is posted and the dialog stays open.
        view?.post(::dismissSelf)
    }

    // Sets the dialog width to the given percentage of the screen width.
    private fun setDialogWidthPercentage(dialog: DialogFragment, percentage: Float) {
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val displayRectangle = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        // The percentage is on a 0–100 scale. For example, a display 1600 px wide at 50 gives a
        // width of 800 px. Height stays wrap-content.
        val width = displayRectangle.width() * (percentage / 100)
        // The window is null when no dialog has been built, and then the layout is left unchanged.
        val window: Window? = dialog.dialog?.window
        window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun dismissSelf() {
        dismiss()
    }

    companion object {
        private const val DIALOG_WIDTH_PERCENTAGE = 50f
        private const val KEY_TYPE = "KEY_TYPE"
        private const val ARGS_TYPE_CREATE = "ARGS_TYPE_CREATE"
    }
}
