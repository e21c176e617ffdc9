/*
 * Draws a numeric keypad and forwards taps to a single KeyBoardListener. The ten digit keys share
 * one click listener, which sends the tapped key's label text. Backspace has its own callback.
 * Every tap also records the tapped view in latestFocus, so outside code can tell which key was
 * used last.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tv.molotov.app.base.databinding.LayoutNumericKeyboardBinding

class DigitsKeyboardView : FrameLayout {
    /**
     * Null until the first tap. After that it holds the last digit or backspace view tapped.
     */
    var latestFocus: View? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attaches the keypad layout directly to this frame.
        val binding = LayoutNumericKeyboardBinding.inflate(LayoutInflater.from(context), this, true)

        val keyClickListener = OnClickListener { onKeyClick(it) }
        binding.key1.setOnClickListener(keyClickListener)
        binding.key2.setOnClickListener(keyClickListener)
        binding.key3.setOnClickListener(keyClickListener)
        binding.key4.setOnClickListener(keyClickListener)
        binding.key5.setOnClickListener(keyClickListener)
        binding.key6.setOnClickListener(keyClickListener)
        binding.key7.setOnClickListener(keyClickListener)
        binding.key8.setOnClickListener(keyClickListener)
        binding.key9.setOnClickListener(keyClickListener)
        binding.key0.setOnClickListener(keyClickListener)

        binding.backspace.setOnClickListener { it -> onBackspaceClick(it) }

        // Starts focus on the middle key.
        binding.key5.requestFocus()
    }

    private fun onKeyClick(view: View) {
        latestFocus = view
        // The string sent is the key's visible label, so keys must be TextViews. With no listener
        // set, a tap only updates latestFocus.
        listener?.onClick((view as TextView).text.toString())
    }

    private fun onBackspaceClick(view: View) {
        latestFocus = view
        listener?.backspace()
    }

    /**
     * Only one listener is kept, and each setListener call replaces it.
     */
    private var listener: KeyBoardListener? = null

    fun setListener(keyListener: KeyBoardListener) {
        this.listener = keyListener
    }
}
