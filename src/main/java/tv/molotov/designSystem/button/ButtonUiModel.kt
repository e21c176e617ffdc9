/*
 * Describes a button's text, enabled flag, click action and optional tinted icon. Its getters
 * resolve these against a Context into a Drawable, a color and spannable text. The String
 * constructor wraps its text in a FormatterUiModel, so both constructors store text the same way.
 */
package tv.molotov.designSystem.button

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.UnderlineSpan

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import tv.molotov.designSystem.formatter.FormatterUiModel

import unnamed.R

data class ButtonUiModel(
    val text: FormatterUiModel?,
    val enable: Boolean = true,
    val onClick: () -> Unit = {},
    @DrawableRes val iconRes: Int = 0,
    @ColorRes val iconTintRes: Int = R.color.default_icon_tint,
    val tintMode: TintMode = TintMode.SRC_IN
) {
    constructor(
        text: String,
        enable: Boolean = true,
        onClick: () -> Unit = {},
        @DrawableRes iconRes: Int = 0,
        @ColorRes iconTintRes: Int = R.color.default_icon_tint,
        tintMode: TintMode = TintMode.SRC_IN
    ) : this(
        FormatterUiModel(text, null, {}),
        enable,
        onClick,
        iconRes,
        iconTintRes,
        tintMode
    )

    fun getIconDrawable(context: Context): Drawable? {
        // An iconRes of zero means there is no icon, so null is returned without a resource
        // lookup.
        return if (iconRes != 0) {
            ContextCompat.getDrawable(context, iconRes)
        } else {
            null
        }
    }

    fun getFormattedText(context: Context): SpannableString? {
        return text?.toSpannableString(context)
    }

    fun getIconTintColor(context: Context): Int {
        return ContextCompat.getColor(context, iconTintRes)
    }

    fun getTintPorterDuffMode(): PorterDuff.Mode {
        // While the tint is still the default color, ADD is used whatever tintMode says. With a
        // custom tint and the default tintMode, the result is SRC_IN's mode.
        return (if (iconTintRes == R.color.default_icon_tint) TintMode.ADD else tintMode).value
    }

    fun getUnderlinedText(context: Context): SpannableString {
        // Null text becomes an empty string, so the underline covers zero characters and the
        // result is never null.
        return SpannableString(text?.toSpannableString(context) ?: "").apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }
    }
}
