/*
 * Defines a button variant that only supplies its layout and background resources by overriding
 * BaseCustomButton members. It has the same constructors as the other variants.
 */
package tv.molotov.android.layout.button

import android.content.Context
import android.util.AttributeSet
import tv.molotov.app.R

class BorderlessCustomButton : BaseCustomButton {

    override val layoutRes get() = R.layout.layout_borderless_custom_button

    override val focusedBackground get() = R.drawable.bg_btn_borderless_focused

    /**
     * With no fill when unfocused, the focused drawable is the only background this button
     * defines.
     */
    override val normalBackground get() = android.R.color.transparent


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
