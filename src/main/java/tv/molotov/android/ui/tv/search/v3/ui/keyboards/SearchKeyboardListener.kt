/*
 * Single callback a keyboard uses to report each query change.
 */
package tv.molotov.android.ui.tv.search.v3.ui.keyboards

interface SearchKeyboardListener {
    fun onInput(newInput: KeyboardRequest)
}
