/*
 * Holds a snackbar's content partly as resource ids and resolves them to strings, drawables and
 * colour ints for a given Context on demand; the default colours are the platform's dark
 * background and white.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * A snackbar: title, optional subtitle and icon, and an optional action. Colours and texts given
 * as resources are resolved per Context.
 */
data class SnackbarUiModel(
    val title: String?,
    @StringRes private val subtitleRes: Int? = null,
    @DrawableRes private val iconRes: Int? = null,
    val actionText: String? = null,
    val action: (() -> Unit)? = null,
    @ColorRes private val backgroundColorRes: Int = android.R.color.background_dark,
    @ColorRes private val textColorRes: Int = android.R.color.white
) {
    val isIconVisible: Boolean
        get() = iconRes != null

    /**
     * A null subtitleRes gives null without touching resources; the icon works the same way.
     */
    fun getSubtitle(context: Context): String? = subtitleRes?.let { context.getString(it) }

    fun getIcon(context: Context): Drawable? = iconRes?.let { ContextCompat.getDrawable(context, it) }

    /**
     * The colour ids always have a value, defaults included, so these return plain ints.
     */
    fun getBackgroundColor(context: Context): Int = ContextCompat.getColor(context, backgroundColorRes)

    fun getTextColor(context: Context): Int = ContextCompat.getColor(context, textColorRes)
}
