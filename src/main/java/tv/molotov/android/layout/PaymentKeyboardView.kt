/*
 * Builds a numeric keypad view: it inflates a keypad layout into itself, finds ten digit keys and
 * a backspace image, and sends each press to one optional KeyBoardListener. Digit presses pass the
 * key's displayed text, while backspace calls a separate method. Everything is wired during
 * construction, and setListener can come later, because presses before then are silently dropped.
 */
package tv.molotov.android.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tv.molotov.android.R

/**
 * Only the two-argument constructor exists, which is the one the layout inflater calls, so code
 * that builds this view directly must supply an AttributeSet.
 */
class PaymentKeyboardView constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private lateinit var tvKeyOne: TextView
    private lateinit var tvKeyTwo: TextView
    private lateinit var tvKeyThree: TextView
    private lateinit var tvKeyFour: TextView
    private lateinit var tvKeyFive: TextView
    private lateinit var tvKeySix: TextView
    private lateinit var tvKeySeven: TextView
    private lateinit var tvKeyHeight: TextView
    private lateinit var tvKeyNine: TextView
    private lateinit var tvKeyZero: TextView
    private lateinit var tvKeyBackspace: ImageView

    /**
     * Stays null until setListener is called, and the safe calls below ignore key presses until
     * then.
     */
    private var keyListener: KeyBoardListener? = null

    init {
        initView()
    }

    private fun initView() {
        // With attachToRoot set to true, the inflated keys become children of this frame, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.payment_keyboard_view, this as ViewGroup, true)
        // The !! and lateinit mean a missing key ID in the layout makes construction throw, rather
        // than leaving a key unwired.
        tvKeyOne = findViewById(R.id.key_one)!!
        tvKeyTwo = findViewById(R.id.key_two)!!
        tvKeyThree = findViewById(R.id.key_three)!!
        tvKeyFour = findViewById(R.id.key_four)!!
        tvKeyFive = findViewById(R.id.key_five)!!
        tvKeySix = findViewById(R.id.key_six)!!
        tvKeySeven = findViewById(R.id.key_seven)!!
        tvKeyHeight = findViewById(R.id.key_height)!!
        tvKeyNine = findViewById(R.id.key_nine)!!
        tvKeyZero = findViewById(R.id.key_zero)!!

        tvKeyBackspace = findViewById(R.id.key_backspace)!!

        // Digit keys report the text shown on the pressed key
        val keyClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The cast relies on every view sharing this listener being a TextView, so the key
                // showing "7" sends "7".
                keyListener?.onClick((v as TextView).text.toString())
            }
        }
        tvKeyOne.setOnClickListener(keyClick)
        tvKeyTwo.setOnClickListener(keyClick)
        tvKeyThree.setOnClickListener(keyClick)
        tvKeyFour.setOnClickListener(keyClick)
        tvKeyFive.setOnClickListener(keyClick)
        tvKeySix.setOnClickListener(keyClick)
        tvKeySeven.setOnClickListener(keyClick)
        tvKeyHeight.setOnClickListener(keyClick)
        tvKeyNine.setOnClickListener(keyClick)
        tvKeyZero.setOnClickListener(keyClick)
        // Backspace is an ImageView with no text, so it needs its own listener that calls
        // backspace() instead of passing a string.
        tvKeyBackspace.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                keyListener?.backspace()
            }
        })
        // Initial focus goes to the five key as soon as the view is built.
        tvKeyFive.requestFocus()
    }

    /**
     * The view keeps only one listener, so each call replaces the previous one.
     */
    fun setListener(keyListener: KeyBoardListener) {
        this.keyListener = keyListener
    }
}
