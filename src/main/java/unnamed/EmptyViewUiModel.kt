/*
 * Holds an empty-state view's content: formatted title and subtitle, optional button and outer
 * title, icon resource or image URL.
 */
package unnamed

import tv.molotov.designSystem.button.ButtonUiModel
import tv.molotov.designSystem.formatter.FormatterUiModel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

data class EmptyViewUiModel(
    val title: FormatterUiModel,
    val subtitle: FormatterUiModel,
    val button: ButtonUiModel?,
    @DrawableRes val iconRes: Int,
    val imageUrl: String?,
    val buttonOuterTitle: FormatterUiModel?,
) {
    /**
     * An iconRes of zero means no icon and yields null without a resource lookup.
     */
    fun resolveIconDrawable(context: Context): Drawable? {
        return if (iconRes != 0) ContextCompat.getDrawable(context, iconRes) else null
    }
}
