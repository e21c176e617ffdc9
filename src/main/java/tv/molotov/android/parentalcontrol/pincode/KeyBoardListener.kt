/*
 * The callback contract for keypad input: a digit string for each key press, plus a backspace
 * signal.
 */
package tv.molotov.android.parentalcontrol.pincode

internal interface KeyBoardListener {
    fun onClick(key: String)
    fun backspace()
}
