/*
 * Defines a button variant that only supplies its own layout and background resources by
 * overriding BaseCustomButton members. Each constructor just forwards to the base class.
 */
package tv.molotov.android.layout.button

import android.content.Context
import android.util.AttributeSet
import tv.molotov.app.R

class AccentedBorderlessCustomButton : BaseCustomButton {

    /**
     * This layout is the only difference from BorderlessCustomButton, whose backgrounds are
     * identical.
     */
    override val layoutRes get() = R.layout.layout_accented_borderless_custom_button

    override val focusedBackground get() = R.drawable.bg_btn_borderless_focused

    override val normalBackground get() = android.R.color.transparent


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
