/*
 * Formats a date typed into a text field as two digits, a slash, then more digits. onTextChanged
 * works out the wanted text and stores it in text. afterTextChanged then writes that text back
 * into the field. The updating flag blocks the re-entry caused by that write.
 */
package unnamed

import android.text.Editable

import tv.molotov.android.toolbox.SimpleTextWatcher
import tv.molotov.android.toolbox.TextWatcherCallback

class DateTextWatcher(private val callback: TextWatcherCallback) : SimpleTextWatcher() {

    private var text: String? = null
    /**
     * Set only while afterTextChanged rewrites the field, so change events caused by that rewrite
     * are ignored.
     */
    private var updating: Boolean = false

    override fun afterTextChanged(editable: Editable) {
        if (updating) {
            return
        }
        updating = true
        editable.clear()
        editable.insert(0, text)
        text?.let {
            // Five characters, such as "12/34", count as a complete entry and trigger the
            // callback.
            if (it.length == 5) {
                callback.next()
            }
        }
        updating = false
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString() != text && !updating) {
            // Strips every non-digit to count digits only, so "12/3" gives 3.
            val noChars = "\\D".toRegex().replace(s.toString(), "").length
            text = s.toString()
            // Appends "/" once two digits have been typed
            if (s.isNotEmpty() && noChars == 2) {
                val lastChar = text?.last()
                // before < count means characters were added, so typing "1" then "2" yields "12/",
                // while deleting back to "12" adds no slash.
                if (lastChar != '/' && before < count) {
                    text += "/"
                }
            } else if (noChars > 2 && before < count && !s.contains('/')) {
                // The slash was deleted earlier; put it back after the first two digits
                text = s.substring(0, 2) + "/" + s.substring(2)
            }
        }
    }

    companion object
}
