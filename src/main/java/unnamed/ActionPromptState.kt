package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * A State for the Action prompt.
 *
 * @param iconRes an icon resource for start icon
 * @param title a title resource id of the layout
 * @param subtitle a sub title resource id of the layout
 * @param titlePrimaryButton a title resource id for primary button
 * @param titleSecondaryButton a title resource id for secondary button
 * @param onClickPrimaryButton a click callback function for primary button
 * @param onClickSecondaryButton a click callback function for secondary button
 */
class ActionPromptState(
    @StringRes val title: Int?,
    @StringRes val subtitle: Int?,
    @DrawableRes private val iconRes: Int,
    @StringRes val titlePrimaryButton: Int?,
    val onClickPrimaryButton: () -> Unit,
    @StringRes val titleSecondaryButton: Int?,
    val onClickSecondaryButton: () -> Unit,
) {
    /**
     * @return the icon drawable if available.
     */
    fun getIconDrawable(context: Context): Drawable? {
        // A resource id of 0 means no icon and returns null without a resource lookup.
        return when (iconRes) {
            0 -> null
            else -> ContextCompat.getDrawable(context, iconRes)
        }
    }

    /**
     * @return the string for [resId], or an empty string when [resId] is 0.
     */
    fun getString(context: Context, @StringRes resId: Int): String {
        // 0 is never a valid resource id, so it gives "" instead of a failed lookup.
        return if (resId != 0) context.getString(resId) else ""
    }

    /**
     * The default state is the record prompt with fixed texts and icon. Only the two callbacks
     * vary.
     */
    companion object {
        /**
         * @return a default [ActionPromptState]
         */
        fun create(
            onClickPrimaryButton: () -> Unit,
            onClickSecondaryButton: () -> Unit
        ) : ActionPromptState =
            ActionPromptState(
                title = R.string.action_prompt_record_title,
                subtitle = R.string.action_prompt_record_subtitle,
                iconRes = R.drawable.ic_record_small,
                titlePrimaryButton = R.string.action_prompt_record_primary_button,
                onClickPrimaryButton = onClickPrimaryButton,
                titleSecondaryButton = R.string.action_prompt_record_secondary_button,
                onClickSecondaryButton = onClickSecondaryButton
            )
    }
}
