/*
 * Builds an on-screen search keyboard that swaps among four key layouts when the four mode labels
 * are clicked, and keeps the typed query in a private string. Each switch goes through showMode.
 * It inflates a fresh layout, gives it callbacks to append a character, delete the last one,
 * record focus and request voice input, and places it in rootLayout after the first child. Every
 * change to the query is pushed to the listener as a TextRequest and echoed into searchField.
 * Focus handlers remember the last focused key and its mode, so restoreFocus can return to that
 * key or else to the current layout's first key.
 */
package tv.molotov.android.ui.tv.search.v3.ui.keyboards

import android.content.Context
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import tv.molotov.app.base.databinding.LayoutSearchKeyboardAccentsBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardGoogleBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardLowerCaseBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardSignsBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardUpperCaseBinding
import unnamed.bindAccentsKeyboard
import unnamed.bindLowerCaseKeyboard
import unnamed.bindSignsKeyboard
import unnamed.bindUpperCaseKeyboard

/**
 * Names one of the four key layouts, either the one on screen or the one holding the last focused
 * key.
 */
private enum class Mode {
    LOWERCASE, UPPERCASE, ACCENTS, SIGNS
}

open class GoogleSearchKeyboard(
    context: Context,
    private val listener: SearchKeyboardListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Protected so a subclass can reach searchField.
     */
    protected val binding: LayoutSearchKeyboardGoogleBinding
    /**
     * Cleared by every showMode, so it stays null until a key of the newly shown layout gains
     * focus.
     */
    private var focusedMode: Mode? = null
    private var currentMode: Mode? = null
    /**
     * Query text, changed only by setText, appendText and removeLast; the listener and searchField
     * are always updated from it.
     */
    private var text = ""
    /**
     * Refocuses the last key that gained focus; each key's focus handler replaces it.
     */
    private var focusRequest: (() -> Unit)? = null

    /**
     * Only the first lowercase setup, the one run from init, moves focus to its first key; later
     * mode switches leave focus where it is.
     */
    private var focusRequested = false

    /**
     * Focuses the first key of the layout on screen; every showMode call rebuilds it.
     */
    private var modeFocusAction: (() -> Unit)? = null

    init {
        // Inflated and attached to this view before anything else, because the click listeners and
        // showMode read binding.
        binding = LayoutSearchKeyboardGoogleBinding.inflate(LayoutInflater.from(context), this, true)
        binding.middleText.setOnClickListener(::onLowerCaseClick)
        binding.topText.setOnClickListener(::onUpperCaseClick)
        binding.leftText.setOnClickListener(::onAccentsClick)
        binding.rightText.setOnClickListener(::onSignsClick)
        // Runs last so binding and the mode labels exist before the first key layout is added.
        showMode(Mode.LOWERCASE)
    }

    private fun setupLowerCaseKeyboard(binding: LayoutSearchKeyboardLowerCaseBinding, showKeyboardWithMic: Boolean) {
        // All four layouts get the same text, delete and voice callbacks, and voice availability
        // is passed as showKeyboardWithMic.
        binding.bindLowerCaseKeyboard(::appendText, ::onLowerCaseFocusChanged, ::removeLast, showKeyboardWithMic, ::requestVoiceRecognizer)
        if (!focusRequested) {
            focusRequested = true
            binding.firstKey.requestFocus()
        }
    }

    /**
     * Only focus gains are recorded, so the last focused key is still remembered after focus
     * leaves the keyboard; the other three handlers work the same way.
     */
    private fun onLowerCaseFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            focusRequest = { focusLowerCaseView(v) }
            focusedMode = Mode.LOWERCASE
        }
    }

    private fun focusLowerCaseView(view: View) {
        view.requestFocus()
    }

    private fun setupUpperCaseKeyboard(binding: LayoutSearchKeyboardUpperCaseBinding, showKeyboardWithMic: Boolean) {
        binding.bindUpperCaseKeyboard(::appendText, ::onUpperCaseFocusChanged, ::removeLast, showKeyboardWithMic, ::requestVoiceRecognizer)
    }

    private fun onUpperCaseFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            focusRequest = { focusUpperCaseView(v) }
            focusedMode = Mode.UPPERCASE
        }
    }

    private fun focusUpperCaseView(view: View) {
        view.requestFocus()
    }

    private fun setupSignsKeyboard(binding: LayoutSearchKeyboardSignsBinding, showKeyboardWithMic: Boolean) {
        binding.bindSignsKeyboard(::appendText, ::onSignsFocusChanged, ::removeLast, showKeyboardWithMic, ::requestVoiceRecognizer)
    }

    private fun onSignsFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            focusRequest = { focusSignsView(v) }
            focusedMode = Mode.SIGNS
        }
    }

    private fun focusSignsView(view: View) {
        view.requestFocus()
    }

    private fun setupAccentsKeyboard(binding: LayoutSearchKeyboardAccentsBinding, showKeyboardWithMic: Boolean) {
        binding.bindAccentsKeyboard(::appendText, ::onAccentsFocusChanged, ::removeLast, showKeyboardWithMic, ::requestVoiceRecognizer)
    }

    private fun onAccentsFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            focusRequest = { focusAccentsView(v) }
            focusedMode = Mode.ACCENTS
        }
    }

    private fun focusAccentsView(view: View) {
        view.requestFocus()
    }

    /**
     * Returns to the remembered key only when it belongs to the layout now shown. Example: the
     * user switches from UPPERCASE to SIGNS and no signs key has gained focus yet, so focusedMode
     * is null and the first signs key is focused instead.
     */
    fun restoreFocus() {
        val focus = focusedMode
        if (focus == currentMode && focus != null) {
            focusRequest?.invoke()
        } else {
            modeFocusAction?.invoke()
        }
    }

    /**
     * Inflates a new binding without attaching it, wires its callbacks, then swaps it into
     * rootLayout. The previous layout's views and the closures that captured them are dropped.
     */
    private fun showMode(mode: Mode) {
        currentMode = mode
        focusedMode = null
        val layout: View
        // Checked on every switch, so an override of isVoiceRecognitionAvailable controls the flag
        // for each new layout.
        val voice = isVoiceRecognitionAvailable()
        when (mode) {
            Mode.LOWERCASE -> {
                val inflater = LayoutSearchKeyboardLowerCaseBinding.inflate(LayoutInflater.from(context), this, false)
                setupLowerCaseKeyboard(inflater, voice)
                modeFocusAction = { focusLowerCaseBinding(inflater) }
                layout = inflater.root
            }
            Mode.UPPERCASE -> {
                val inflater = LayoutSearchKeyboardUpperCaseBinding.inflate(LayoutInflater.from(context), this, false)
                setupUpperCaseKeyboard(inflater, voice)
                modeFocusAction = { focusUpperCaseBinding(inflater) }
                layout = inflater.root
            }
            Mode.ACCENTS -> {
                val inflater = LayoutSearchKeyboardAccentsBinding.inflate(LayoutInflater.from(context), this, false)
                setupAccentsKeyboard(inflater, voice)
                modeFocusAction = { focusAccentsBinding(inflater) }
                layout = inflater.root
            }
            Mode.SIGNS -> {
                val inflater = LayoutSearchKeyboardSignsBinding.inflate(LayoutInflater.from(context), this, false)
                setupSignsKeyboard(inflater, voice)
                modeFocusAction = { focusSignsBinding(inflater) }
                layout = inflater.root
            }
        }
        // Remove the previously shown keyboard layouts, keeping the first child
        if (binding.rootLayout.childCount > 1) {
            binding.rootLayout.children.forEachIndexed { index, view ->
                if (index > 0) {
                    binding.rootLayout.removeView(view)
                }
            }
        }
        // Added at the end, the new layout sits right after the kept first child.
        binding.rootLayout.addView(layout)
    }

    private fun focusSignsBinding(inflater: LayoutSearchKeyboardSignsBinding) {
        inflater.firstKey.requestFocus()
    }

    private fun focusLowerCaseBinding(inflater: LayoutSearchKeyboardLowerCaseBinding) {
        inflater.firstKey.requestFocus()
    }

    private fun focusUpperCaseBinding(inflater: LayoutSearchKeyboardUpperCaseBinding) {
        inflater.firstKey.requestFocus()
    }

    private fun focusAccentsBinding(inflater: LayoutSearchKeyboardAccentsBinding) {
        inflater.firstKey.requestFocus()
    }

    private fun onLowerCaseClick(v: View) {
        showMode(Mode.LOWERCASE)
    }

    private fun onUpperCaseClick(v: View) {
        showMode(Mode.UPPERCASE)
    }

    private fun onAccentsClick(v: View) {
        showMode(Mode.ACCENTS)
    }

    private fun onSignsClick(v: View) {
        showMode(Mode.SIGNS)
    }

    /**
     * The base version only notifies the listener; subclasses may handle the key differently.
     */
    open fun requestVoiceRecognizer() {
        listener.onInput(KeyboardRequest.VoiceRequest)
    }

    /**
     * Also reached from the constructor through showMode, before a subclass's own fields are
     * initialised.
     */
    open fun isVoiceRecognitionAvailable(): Boolean {
        return SpeechRecognizer.isRecognitionAvailable(context)
    }

    /**
     * updateInput false skips writing into searchField, for callers whose text already came from
     * that field.
     */
    fun setText(newText: String, updateInput: Boolean = true) {
        text = newText
        listener.onInput(KeyboardRequest.TextRequest(text))
        if (updateInput) {
            binding.searchField.setText(text)
        }
    }

    /**
     * Empty text is left alone and the listener is not called; "abc" becomes "ab" and
     * TextRequest("ab") is sent.
     */
    private fun removeLast() {
        if (text.isNotEmpty()) {
            text = text.substring(0, text.length - 1)
            listener.onInput(KeyboardRequest.TextRequest(text))
            binding.searchField.setText(text)
        }
    }

    /**
     * The listener always gets the whole query, so "ab" plus 'c' sends TextRequest("abc").
     */
    private fun appendText(c: Char) {
        text += c
        listener.onInput(KeyboardRequest.TextRequest(text))
        binding.searchField.setText(text)
    }
}
