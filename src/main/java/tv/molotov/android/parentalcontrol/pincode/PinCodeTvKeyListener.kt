/*
 * Keeps the PIN typed on a TV digit keyboard and mirrors its length into four EditTexts as masks.
 * onClick appends a key, backspace drops the last one, and both redraw through managePinCode. Once
 * four digits are held, managePinCode submits the code to PinCodeUiModel in the given scope.
 */
package tv.molotov.android.parentalcontrol.pincode

import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.component.layout.KeyBoardListener
import unnamed.PinCodeUiModel

class PinCodeTvKeyListener(
    private val text: EditText,
    private val text1: EditText,
    private val text2: EditText,
    private val text3: EditText,
    private val scope: CoroutineScope,
    private val uiModel: PinCodeUiModel
): KeyBoardListener {
    private var pinCode = ""
    private val mask = "*"
    private val pinLength = 4

    private fun managePinCode() {
        // Box n shows the mask once pinCode has at least n characters; for example, length 2 masks
        // the first two boxes.
        text.setText(if (pinCode.isNotEmpty()) mask else "")
        text1.setText(if (pinCode.length >= 2) mask else "")
        text2.setText(if (pinCode.length >= 3) mask else "")
        text3.setText(if (pinCode.length >= 4) mask else "")
        if (pinCode.length == pinLength) {
            scope.launch {
                if (uiModel.editPinCode(pinCode)) {
                    uiModel.editPinCodeSuccessAction()
                } else {
                    // A rejected code is reset and redrawn as four empty boxes; at length 0 it is
                    // not submitted again.
                    pinCode = ""
                    managePinCode()
                }
            }
        }
    }

    override fun backspace() {
        pinCode = pinCode.dropLast(1)
        managePinCode()
    }

    override fun onClick(key: String) {
        // Keys past the fourth are ignored, so the length never exceeds pinLength.
        if (pinCode.length <= pinLength-1) {
            pinCode += key
            managePinCode()
        }
    }
}
