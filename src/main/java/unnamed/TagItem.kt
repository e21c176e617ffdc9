package unnamed

import android.content.Context
import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * A tag chip: its formatted label and what a click on it does.
 */
data class TagItem(
    val formattedInteractions: FormatterUiModel?,
    val onClickAction: () -> Unit = {},
) {
    /** The chip's text in [context], empty without a label. */
    fun getLabel(context: Context): CharSequence? = formattedInteractions?.toSpannableString(context)

    /** The chip's click, as the tag chip binding reads it. */
    val onClick: () -> Unit
        get() = onClickAction
}
