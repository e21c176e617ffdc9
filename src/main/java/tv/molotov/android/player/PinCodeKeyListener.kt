/*
 * Drives a row of single-digit PIN fields from an on-screen keyboard. Each key fills the current
 * field and advances pinId, and backspace clears and steps back. Filling the last field submits
 * the code through the view's submit action and resets all fields.
 */
package tv.molotov.android.player

import tv.molotov.android.component.layout.KeyBoardListener
import tv.molotov.model.getAction
import unnamed.getActivity

class PinCodeKeyListener internal constructor(
    private val view: PinCodeView
) : KeyBoardListener {

    override fun backspace() {
        view.pinDigitFields[view.pinId].text.clear()
        // On the first field the index stays at 0.
        if (view.pinId > 0) view.pinId--
        view.pinDigitFields[view.pinId].requestFocus()
        view.pinDigitFields[view.pinId].setSelection(view.pinDigitFields[view.pinId].text.length)
        view.keyBoard.latestFocus?.requestFocus()
    }

    override fun onClick(key: String) {
        view.pinDigitFields[view.pinId].setText(key)

        if (view.pinId < view.pinDigitFields.size - 1) {
            view.pinId++
        } else {
            val textAction = view.pinInput
                ?.interaction
                ?.actions
                ?.getAction("submit")
            // Without a submit action the fields stay filled and pinId stays on the last field, so
            // further keys overwrite it.
            if (textAction != null) {
                view.parentalControlPresenter.submitPinCode(
                    view.getActivity(),
                    listOf(textAction),
                    view.getPinCode()
                )
                view.pinDigitFields.forEach { it.setText("") }
                view.pinId = 0
            }

        }

        view.pinDigitFields[view.pinId].requestFocus()
        view.pinDigitFields[view.pinId].setSelection(view.pinDigitFields[view.pinId].text.length)
        // After selecting the field, focus goes back to the keyboard key that last had it.
        view.keyBoard.latestFocus?.requestFocus()
    }
}
