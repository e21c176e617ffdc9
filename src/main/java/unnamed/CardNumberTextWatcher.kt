/*
 * Formats card-number input by having onTextChanged record the new text and afterTextChanged
 * rewrite the field with it, then calls callback.next() once the recorded text reaches cardLength.
 * The isUpdating flag keeps these two callbacks from reacting to the watcher's own edit.
 */
package unnamed

import android.text.Editable
import tv.molotov.android.toolbox.SimpleTextWatcher
import tv.molotov.android.toolbox.TextWatcherCallback
import tv.molotov.android.ui.tv.payment.CardType

class CardNumberTextWatcher(
    private val callback: TextWatcherCallback
) : SimpleTextWatcher() {
    companion object {

        /**
         * Because it lives in the companion object, a value set through setCardType on one watcher
         * applies to every instance.
         */
        private var cardLength = 3
    }

    private var isUpdating = false
    private var currentText: String? = null

    fun setCardType(cardType: CardType) {
        when (cardType) {
            CardType.AMERICAN_EXPRESS -> cardLength = 4
            else -> cardLength = 3
        }
    }

    override fun afterTextChanged(editable: Editable) {
        if (isUpdating) {
            return
        } else {
            // Set before clear and insert because those edits fire the watcher again; the flag
            // makes the nested calls return early and stops onTextChanged from overwriting
            // currentText.
            isUpdating = true

            val cardNumber = currentText

            editable.clear()
            editable.insert(0, cardNumber)

            // Example: with cardLength 3, typing the third character calls next(), but a fourth
            // character (length 4) does not.
            if (cardNumber?.length == cardLength) {
                callback.next()
            }

            isUpdating = false
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        if ((text.toString() != currentText) && !isUpdating) {
            currentText = text.toString()
        }
    }
}
