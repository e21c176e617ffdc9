/*
 * Receives typed text through onClick and deletion requests through backspace.
 */
package tv.molotov.android.layout

interface KeyBoardListener {
    fun onClick(text: String)
    fun backspace()
}
