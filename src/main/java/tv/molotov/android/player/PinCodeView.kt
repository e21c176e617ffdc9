/*
 * A ConstraintLayout that takes a four-digit PIN from an on-screen digit keyboard and submits it
 * through buttons described by the server. attachPresenter must be called first: it inflates the
 * TV or phone layout and wires up the digit fields and keyboard. The keyboard listener writes each
 * key into the field at the pinId cursor and moves focus forward. Once every field is filled, the
 * next key sends Enter instead. bind keeps the last response so the title and buttons can be drawn
 * again after a configuration change rebuilds the views.
 */
package tv.molotov.android.player

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.molotov.android.component.layout.DigitsKeyboardView
import tv.molotov.android.component.layout.KeyBoardListener
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.feature.parentalcontrol.presenter.ComponentParentalControlPresenter
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.getOnClickActions
import tv.molotov.model.business.buildString
import tv.molotov.model.business.getButtonTextColor
import tv.molotov.model.business.toButtonList
import tv.molotov.model.response.ParentalControlResponse
import tv.molotov.model.response.PinInput
import unnamed.CustomButtons
import unnamed.activity
import unnamed.setNoAutofill
import unnamed.setSpannedTextOrGone

class PinCodeView : ConstraintLayout, ParentalControlContract.ComponentView {
    /**
     * Set by attachPresenter; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var parentalControlPresenter: ComponentParentalControlPresenter
    private lateinit var vgButton: LinearLayout
    internal lateinit var keyBoard: DigitsKeyboardView
    lateinit var tvTitle: TextView
    var pinInput: PinInput? = null
    /**
     * The cursor: the index of the next field to fill, from 0 up to the number of fields.
     */
    internal var pinId = 0
    internal var pinDigitFields: MutableList<EditText> = mutableListOf()
    private var lastResponse: ParentalControlResponse? = null
    private val keyboardListener = object : KeyBoardListener {
        override fun onClick(key: String) {
            if (!pinDigitFields.isNullOrEmpty()) {
                when {
                    // With 4 fields and pinId 2, the key goes into field 2 and pinId becomes 3,
                    // and focus moves from field 2 to field 3. After the fourth digit pinId is 4,
                    // outside 1 until 4, so focus stays put.
                    pinId < pinDigitFields.size -> {
                        pinDigitFields[pinId].setText(key, TextView.BufferType.EDITABLE)
                        pinId++
                        if (pinId in 1 until pinDigitFields.size) {
                            pinDigitFields[pinId - 1].clearFocus()
                            pinDigitFields[pinId].requestFocus()
                        }
                    }
                    else -> keyBoard.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                }
            }
        }

        /** Clears the last digit typed and moves back to its field. */
        override fun backspace() {
            // At pinId 0 there is no digit to remove; returning keeps the index from going to -1.
            if (pinId == 0 || pinDigitFields.isEmpty()) return
            pinId--
            pinDigitFields[pinId].text.clear()
            pinDigitFields[pinId].requestFocus()
        }
    }

    /**
     * The only constructor builds no child views; they exist only after attachPresenter.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The fields are joined in order, and an empty field adds nothing. A PIN typed only in part
     * gives a shorter string.
     */
    internal fun getPinCode(): String {
        var token = ""
        pinDigitFields.forEach {
            token += it.text
        }
        return token
    }

    override fun bind(body: ParentalControlResponse?) {
        // A null body leaves the current title, buttons and lastResponse as they are.
        if (body == null) return

        // This is kept so onConfigurationChanged can bind it again after inflating a new layout.
        lastResponse = body
        // Bind title
        tvTitle.setSpannedTextOrGone(body.header?.build())

        // Bind buttons
        body.interaction?.toButtonList().let { buttons ->
            renderButtons(vgButton, buttons)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A new layout resets pinId and the field list, so any digits already typed are lost.
        removeAllViews()
        inflateLayout()
        bind(lastResponse)
    }

    private fun renderButtons(target: LinearLayout, buttons: List<Tile>?) {
        target.removeAllViews()
        // A null or empty list hides the button container.
        if (!buttons.isNullOrEmpty()) {
            target.visibility = View.VISIBLE
            val activity = this.activity
            buttons.forEach { button ->
                val view = CustomButtons.createForTile(activity, button)
                // The formatted title is used first, then the plain title; if both are null, !!
                // throws NullPointerException.
                view.setTitle((button.titleFormatter?.buildString() ?: button.title)!!)
                view.setTextColor(button.getButtonTextColor())
                view.setOnClickListener { onButtonClicked(button, it) }
                target.addView(view)
            }
            target.visibility = View.VISIBLE
        } else {
            target.visibility = View.GONE
        }
    }

    private fun onButtonClicked(button: Tile, view: View) {
        // Whatever is typed is submitted, even if the PIN is incomplete.
        parentalControlPresenter.submitPinCode(activity, button.getOnClickActions(), getPinCode())
        // The fields are cleared after every submit, whatever the presenter does with it.
        resetPin()
    }

    fun hideInput() {
        // INVISIBLE keeps the fields' space in the layout, while concealPinInput uses GONE and
        // removes them from it.
        pinDigitFields.forEach { it.visibility = View.INVISIBLE }
        keyBoard.visibility = View.GONE
    }

    /** No PIN is set yet: there is nothing to type. */
    fun showPinNotSet() = hideInput()

    /** The content is blocked whatever the PIN: the input goes. */
    fun showAdultContentBlocked() = concealPinInput()

    fun concealPinInput() {
        pinDigitFields.forEach { it.visibility = View.GONE }
        keyBoard.visibility = View.GONE
    }

    private fun showPinInput(pinInput: PinInput) {
        tvTitle.setSpannedTextOrGone(pinInput.subtitleFormatter?.build())
        renderButtons(vgButton, pinInput.interaction?.toButtonList())
    }

    private fun resetPin() {
        pinDigitFields.forEach {
            it.text.clear()
        }
        // first() needs bindDigitFields to have filled the list; on an empty list it throws.
        pinDigitFields.first().requestFocus()
        pinId = 0
    }

    fun attachPresenter(parentalControlPresenter: ComponentParentalControlPresenter) {
        this.parentalControlPresenter = parentalControlPresenter
        inflateLayout()
    }

    private fun bindDigitFields(view: View) { // Init digit List
        pinDigitFields.add(view.findViewById<EditText>(R.id.pinDigit1)!!)
        pinDigitFields.add(view.findViewById<EditText>(R.id.pinDigit2)!!)
        pinDigitFields.add(view.findViewById<EditText>(R.id.pinDigit3)!!)
        pinDigitFields.add(view.findViewById<EditText>(R.id.pinDigit4)!!)
        pinDigitFields.forEach {
            // The system keyboard stays hidden on focus, so digits come only from
            // DigitsKeyboardView.
            it.showSoftInputOnFocus = false
            it.setNoAutofill()
        }
        HardwareUtils.hideKeyboard(activity)
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set, the returned view is this layout, so the lookups below search the
        // whole view.
        val view = inflater.inflate(
            if (HardwareUtils.isTv(context)) R.layout.pin_code_tv else R.layout.pin_code,
            this,
            true
        )
        pinId = 0
        // Each inflation gets a fresh list, so fields from a discarded layout are not kept.
        pinDigitFields = mutableListOf()
        tvTitle = view.findViewById<TextView>(R.id.pinTitle)!!
        vgButton = view.findViewById<LinearLayout>(R.id.pinButtons)!!
        keyBoard = view.findViewById<DigitsKeyboardView>(R.id.pinKeyboard)!!
        keyBoard.setListener(keyboardListener)
        // On TV, focus starts on the digit keyboard so it can be used with the remote.
        if (HardwareUtils.isTv(context)) keyBoard.requestFocus()
        bindDigitFields(view)
        // A pinInput set before inflation shows its subtitle and buttons here. One set later is
        // not drawn until the next inflation.
        pinInput?.also { showPinInput(it) }
    }
}
