/*
 * Builds a four-character PIN from keys delivered through the KeyBoardListener callbacks, and
 * mirrors its length into four EditText boxes as masks. It submits the PIN to uiModel once it is
 * complete. Both onClick and backspace edit pin and then call updateDisplay, which also starts the
 * check; a rejected PIN is cleared and redrawn from inside the coroutine.
 */
package unnamed

import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.parentalcontrol.pincode.KeyBoardListener

class PinCodeKeyListener(
    private val digit0: EditText,
    private val digit1: EditText,
    private val digit2: EditText,
    private val digit3: EditText,
    private val scope: CoroutineScope,
    private val uiModel: PinCodeUiModel
) : KeyBoardListener {

    private var pin: String = ""
    private val mask: String = "*"

    private val maxLength = 4

    override fun onClick(key: String) {
        // Keys are ignored once four are held, so a further press cannot alter a PIN that has
        // already been submitted.
        if (pin.length > maxLength - 1) {
            return
        }

        pin += key
        updateDisplay()
    }

    override fun backspace() {
        pin = pin.dropLast(1)
        updateDisplay()
    }

    private fun updateDisplay() {
        digit0.setText(if (pin.isNotEmpty()) mask else "")
        digit1.setText(if (pin.length >= 2) mask else "")
        digit2.setText(if (pin.length >= 3) mask else "")
        digit3.setText(if (pin.length >= 4) mask else "")

        if (pin.length != maxLength) {
            return
        }

        scope.launch {
            val isPinCodeValid = uiModel.editPinCode(pin)

            if (isPinCodeValid) {
                uiModel.editPinCodeSuccessAction()
            } else {
                pin = ""
                updateDisplay()
            }
        }
    }
}
