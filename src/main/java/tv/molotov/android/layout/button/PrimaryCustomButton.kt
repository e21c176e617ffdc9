/*
 * Defines a button variant that plugs its layout and two background drawables into
 * BaseCustomButton. Each constructor just forwards to the base class.
 */
package tv.molotov.android.layout.button

import android.content.Context
import android.util.AttributeSet
import tv.molotov.app.R

class PrimaryCustomButton : BaseCustomButton {

    override val layoutRes get() = R.layout.layout_primary_custom_button

    override val focusedBackground get() = R.drawable.bg_btn_primary_focused

    /**
     * Unlike the borderless variants, the unfocused state also uses a drawable.
     */
    override val normalBackground get() = R.drawable.bg_btn_primary_normal


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
