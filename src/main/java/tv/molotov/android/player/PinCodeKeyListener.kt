package tv.molotov.android.player

import tv.molotov.android.component.layout.KeyBoardListener
import tv.molotov.model.getAction
import unnamed.getActivity

class PinCodeKeyListener internal constructor(
    private val view: PinCodeView
) : KeyBoardListener {

    override fun backspace() {
        view.pinDigitFields[view.currentPinIndex].text.clear()
        // At the first field the index stays at 0, so repeated backspace only clears that digit.
        if (view.currentPinIndex > 0) view.currentPinIndex--
        view.pinDigitFields[view.currentPinIndex].requestFocus()
        view.pinDigitFields[view.currentPinIndex].setSelection(view.pinDigitFields[view.currentPinIndex].text.length)
        // Focus returns to the on-screen keyboard. The field focus just places the cursor.
        view.keyBoard.latestFocus?.requestFocus()
    }

    override fun onClick(key: String) {
        view.pinDigitFields[view.currentPinIndex].setText(key)

        if (view.currentPinIndex < view.pinDigitFields.size - 1) {
            view.currentPinIndex++
        } else {
            val textAction = view.pinInput
                ?.interaction
                ?.actions
                ?.getAction("submit")
            // With no submit action, the index stays on the last field and later keys overwrite
            // that digit.
            if (textAction != null) {
                view.parentalControlPresenter.submitPinCode(
                    view.getActivity(),
                    listOf(textAction),
                    view.readPinCode()
                )
                view.pinDigitFields.forEach { it.setText("") }
                view.currentPinIndex = 0
            }

        }

        view.pinDigitFields[view.currentPinIndex].requestFocus()
        view.pinDigitFields[view.currentPinIndex].setSelection(view.pinDigitFields[view.currentPinIndex].text.length)
        view.keyBoard.latestFocus?.requestFocus()
    }
}
