/*
 * Forwards each text change from a classic EditText to a password setter as a whole String.
 */
package tv.molotov.android.parentalcontrol.password

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(private val setPassword: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // A null s is passed on as "null", because Kotlin's toString on a null reference returns
        // that text.
        setPassword(s.toString())
    }
}
