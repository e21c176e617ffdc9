/*
 * Keyboard variant that reports voice as unavailable and uses the voice callback to make
 * searchField itself editable. It focuses the field, sends it a DPAD_CENTER key-up, then mirrors
 * its text into the query through a watcher. When the field loses focus, it becomes unfocusable
 * again and the watcher and focus listener are removed.
 */
package tv.molotov.android.ui.tv.search.v3.ui.keyboards

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

class TextSearchKeyboard(
    context: Context,
    listener: SearchKeyboardListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GoogleSearchKeyboard(context, listener, attrs, defStyleAttr)  {

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // Passes updateInput false so the edit is not written back into the field that raised
            // it, which would re-enter this watcher; null text becomes "".
            setText(s?.toString() ?: "", false)
        }
    }

    /**
     * Undoes every step requestVoiceRecognizer took, so each later call starts from the same
     * state.
     */
    private fun onTextFieldFocusLost(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            binding.searchField.isFocusable = false
            binding.searchField.isFocusableInTouchMode = false
            binding.searchField.removeTextChangedListener(textWatcher)
            binding.searchField.onFocusChangeListener = null
        }
    }

    override fun requestVoiceRecognizer() {
        binding.searchField.isFocusable = true
        binding.searchField.isFocusableInTouchMode = true
        binding.searchField.requestFocus()
        binding.searchField.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        binding.searchField.addTextChangedListener(textWatcher)
        binding.searchField.setOnFocusChangeListener { view, hasFocus -> onTextFieldFocusLost(view, hasFocus) }
    }

    override fun isVoiceRecognitionAvailable(): Boolean {
        // Runs during the base constructor, before textWatcher exists, so it must not read this
        // class's fields.
        return false
    }
}
