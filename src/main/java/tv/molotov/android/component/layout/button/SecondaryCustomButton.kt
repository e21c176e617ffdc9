/*
 * A secondary-style button that picks a TV or mobile layout and switches its title color and
 * background between focused and normal states. The base button supplies the title view, the focus
 * callbacks and the use of the two background drawables.
 */
package tv.molotov.android.component.layout.button

import android.content.Context
import androidx.core.content.ContextCompat
import tv.molotov.legacycore.HardwareUtils
import unnamed.R

class SecondaryCustomButton(context: Context) : CustomButton(context) {

    override val layoutRes: Int
        get() = if (HardwareUtils.isTv(context)) {
            R.layout.custom_button_secondary_tv
        } else {
            R.layout.custom_button_secondary_mobile
        }

    override fun onFocusGained() {
        // Setting the text to its plain String form drops any styling spans the title carried, so
        // the focus color set next applies to the whole text.
        tvTitle.text = tvTitle.text.toString()
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.button_text_focused))
    }

    override fun onFocusLost() {
        tvTitle.text = tvTitle.text.toString()
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.button_text_default))
    }

    override val normalBackground: Int
        get() = R.drawable.bkg_btn_secondary

    override val focusedBackground: Int
        get() = R.drawable.bkg_btn_secondary_focus
}
