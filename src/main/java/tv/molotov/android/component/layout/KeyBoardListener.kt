/*
 * Callbacks a numeric keypad uses for key labels and backspace.
 */
package tv.molotov.android.component.layout

interface KeyBoardListener {
    fun onClick(key: String)
    fun backspace()
}
