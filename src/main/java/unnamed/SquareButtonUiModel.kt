/*
 * Models square buttons as sealed UI types that resolve their icon, label and colours from Android
 * resources only when handed a Context, and that forward clicks. The one variant shown holds
 * paired resource ids and a checked flag, and each getter picks the checked or unchecked id before
 * looking it up. The flag is fixed for each instance, so showing the other state means building a
 * new model.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

sealed class SquareButtonUiModel {
    abstract fun icon(context: Context): Drawable?
    abstract fun label(context: Context): String
    abstract fun backgroundColor(context: Context): Int
    abstract fun foregroundColor(context: Context): Int
    abstract fun onClick()

    /**
     * Being a data class, its equality also compares the onClick lambda, so two models holding
     * different lambda instances are not equal.
     */
    data class StateSquareButtonUiModel(
        private val isChecked: Boolean,
        @StringRes private val checkedStateTitle: Int,
        @StringRes private val uncheckedStateTitle: Int,
        private val onClick: () -> Unit,
        @DrawableRes private val checkedStateIconRes: Int,
        @DrawableRes private val uncheckedStateIconRes: Int,
        @ColorRes private val checkedStateBackgroundColorRes: Int,
        @ColorRes private val uncheckedStateBackgroundColorRes: Int,
        @ColorRes private val checkedStateForegroundColorRes: Int,
        @ColorRes private val uncheckedStateForegroundColorRes: Int
    ) : SquareButtonUiModel() {

        override fun icon(context: Context): Drawable? =
            ContextCompat
                .getDrawable(
                    context,
                    if (isChecked) {
                        checkedStateIconRes
                    } else {
                        uncheckedStateIconRes
                    }
                )

        override fun label(context: Context): String =
            context
                .getString(
                    if (isChecked) {
                        checkedStateTitle
                    } else {
                        uncheckedStateTitle
                    }
                )

        // Returns a resolved colour int, not the resource id that was picked.
        override fun backgroundColor(context: Context): Int =
            ContextCompat
                .getColor(
                    context,
                    if (isChecked) {
                        checkedStateBackgroundColorRes
                    } else {
                        uncheckedStateBackgroundColorRes
                    }
                )

        override fun foregroundColor(context: Context): Int =
            ContextCompat
                .getColor(
                    context,
                    if (isChecked) {
                        checkedStateForegroundColorRes
                    } else {
                        uncheckedStateForegroundColorRes
                    }
                )

        // Inside this method, onClick names the stored lambda property, so invoke calls the lambda
        // rather than this method again.
        override fun onClick() {
            onClick.invoke()
        }
    }
}
