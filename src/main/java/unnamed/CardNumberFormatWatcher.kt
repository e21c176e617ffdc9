package unnamed

import android.text.Editable
import tv.molotov.android.toolbox.SimpleTextWatcher
import tv.molotov.android.toolbox.TextWatcherCallback
import tv.molotov.android.ui.tv.payment.CardType

/**
 * TextWatcher grouping the digits of a card number by four, separated by spaces.
 *
 * Callback is notified on each edit and once the number reaches its full length.
 */
internal class CardNumberFormatWatcher(private val callback: TextWatcherCallback) : SimpleTextWatcher() {

    private var formattedText: String? = null

    private var editing: Boolean = false

    internal fun updateMaxLength(cardType: CardType) {
        // Full length of the formatted number, separating spaces included
        maxLength = when (cardType) {
            // 15 digits plus 3 spaces; other card types have 16 digits plus 3 spaces, giving 19.
            CardType.AMERICAN_EXPRESS -> 18
            else -> 19
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Clearing and inserting below fire this watcher again, so the flag turns those nested
        // calls into no-ops.
        if (editing) {
            return
        }

        editing = true

        editable.clear()
        editable.insert(0, formattedText)

        callback.edited(formattedText.orEmpty())

        val text = formattedText
        if (text != null && text.length == maxLength) {
            callback.next()
        }
        editing = false
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val input = s.toString()
        val numbersOnly = input.replace("[^\\d]".toRegex(), "")
        val ln = numbersOnly.length

        if (s.toString() != formattedText && !editing) {
            formattedText = s.toString()

            // A space is appended after each complete group of four digits, and only when
            // characters were added, so deleting a space does not bring it back. Typing the eighth
            // digit gives "1234 5678 ".
            if (s.isNotEmpty() && ln % 4 == 0) {
                if (formattedText?.last() != ' ' && before < count && (formattedText?.length ?: 0) < maxLength) {
                    formattedText += " "
                }
            }
        }
    }

    companion object {
        private var maxLength = 19
    }
}
