package tv.molotov.android.component.layout.button

import android.content.Context
import unnamed.DrawableResIds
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
    PlainStyleButton(context, DrawableResIds.btnPrimary, DrawableResIds.btnPrimaryFocused)

class PrimaryOuterTopCustomButton(context: Context) :
    PlainStyleButton(context, DrawableResIds.btnPrimary, DrawableResIds.btnPrimaryFocused)

class PrimaryPaywallButton(context: Context) :
    PlainStyleButton(context, DrawableResIds.btnPaywall, DrawableResIds.btnPaywallFocused)

class RedCustomButton(context: Context) :
    PlainStyleButton(context, DrawableResIds.btnDestructive, DrawableResIds.btnDestructiveFocused)

class DarkGreyCustomButton(context: Context) :
    PlainStyleButton(context, DrawableResIds.btnDarkGrey, DrawableResIds.btnDarkGreyFocused)

class LinkCustomButton(context: Context) :
    PlainStyleButton(context, DrawableResIds.btnTransparent, DrawableResIds.btnTransparentFocused)

class OutlineSecondaryCustomButton(context: Context) :
    PlainStyleButton(context, DrawableResIds.btnTransparent, DrawableResIds.btnTransparentFocused)

class BorderlessCustomButton(context: Context) :
    PlainStyleButton(context, DrawableResIds.btnTransparent, DrawableResIds.btnTransparentFocused)
