package tv.molotov.android.component.layout.button

import android.content.Context
import unnamed.R

/**
 * A button of one style: its layout, and its background at rest and in focus. The background
 * follows the focus, and a style may also react to it.
 */
abstract class CustomButton(context: Context) : tv.molotov.android.layout.button.CustomButton(context) {

    abstract val normalBackground: Int

    abstract val focusedBackground: Int

    /** Called as the button takes the focus; the view's own onFocusLost tells when it leaves. */
    open fun onFocusGained() {}

    init {
        isFocusable = true
        setOnFocusChangeListener { _, hasFocus ->
            setBackgroundResource(if (hasFocus) focusedBackground else normalBackground)
            if (hasFocus) onFocusGained()
        }
    }

    /** The style's backgrounds are known once it is built, so the first one is set here. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackgroundResource(if (hasFocus()) focusedBackground else normalBackground)
    }
}

/** A style that only sets its backgrounds, on the plain title-and-subtitle layout. */
abstract class PlainStyleButton(context: Context, override val normalBackground: Int, override val focusedBackground: Int) :
    CustomButton(context) {
    override val layoutRes: Int
        get() = R.layout.layout_subtitled_button
}

class PrimaryCustomButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_primary, R.drawable.btn_primary_focused)

class PrimaryOuterTopCustomButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_primary, R.drawable.btn_primary_focused)

class PrimaryPaywallButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_paywall, R.drawable.btn_paywall_focused)

class RedCustomButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_destructive, R.drawable.btn_destructive_focused)

class DarkGreyCustomButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_dark_grey, R.drawable.btn_dark_grey_focused)

class LinkCustomButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_transparent, R.drawable.btn_transparent_focused)

class OutlineSecondaryCustomButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_transparent, R.drawable.btn_transparent_focused)

class BorderlessCustomButton(context: Context) :
    PlainStyleButton(context, R.drawable.btn_transparent, R.drawable.btn_transparent_focused)
