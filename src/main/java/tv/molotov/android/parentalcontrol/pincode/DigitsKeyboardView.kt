/*
 * A custom view that inflates a numeric keypad and sends each key press to one KeyBoardListener. A
 * digit key passes its label text, and the back key signals a backspace. Both kinds of click
 * record the pressed view in latestFocus. While no listener is set, presses only update
 * latestFocus.
 */
package tv.molotov.android.parentalcontrol.pincode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tv.molotov.android.parentalcontrol.databinding.LayoutPinCodeNumericKeyboardBinding

internal class DigitsKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: KeyBoardListener? = null

    /**
     * Holds the last clicked key, digit or back, and stays null until the first click.
     */
    var latestFocus: View? = null

    init {
        LayoutPinCodeNumericKeyboardBinding.inflate(LayoutInflater.from(context), this, true).apply {
            zero.setOnClickListener(::handleKeyClick)
            one.setOnClickListener(::handleKeyClick)
            two.setOnClickListener(::handleKeyClick)
            three.setOnClickListener(::handleKeyClick)
            four.setOnClickListener(::handleKeyClick)
            five.setOnClickListener(::handleKeyClick)
            six.setOnClickListener(::handleKeyClick)
            seven.setOnClickListener(::handleKeyClick)
            eight.setOnClickListener(::handleKeyClick)
            nine.setOnClickListener(::handleKeyClick)
            back.setOnClickListener(::handleBackspaceClick)
            // On creation, the four key gets focus rather than any other key.
            four.requestFocus()
        }
    }

    fun setListener(keyListener: KeyBoardListener) {
        this.listener = keyListener
    }

    // Digit keys are TextViews whose label is the digit to forward.
    private fun handleKeyClick(view: View) {
        latestFocus = view
        // The cast requires every view wired to this handler to be a TextView.
        listener?.onClick((view as TextView).text.toString())
    }

    private fun handleBackspaceClick(view: View) {
        latestFocus = view
        listener?.backspace()
    }
}
