/*
 * Data binding adapters let layout XML set a TextView's start constraint, line limit, font weight,
 * drawable tint, link clicking and text appearance. For the nullable attributes, a null value
 * leaves the view unchanged.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("app:constraintChipSubtitleToView", "app:constraintChipSubtitleText")
fun TextView.bindConstraintChipSubtitle(view: View, subtitle: String?) {
    subtitle?.let {

        // Subtitles longer than 24 characters clear the start constraint. For example, 30
        // characters set startToStart to -1 (UNSET), while 10 characters align it to view.
        val shouldBeChipSubtitle = it.length > 24

        // Returns silently when the TextView's parent is not a ConstraintLayout.
        val layoutParams = this.layoutParams as? ConstraintLayout.LayoutParams ?: return
        layoutParams.startToStart = if (shouldBeChipSubtitle) -1 else view.id
        requestLayout()
    }
}


@BindingAdapter("app:restrictiveDescription")
fun TextView.bindRestrictiveDescription(shouldEnableRestrictiveDescription: Boolean) {
    if (shouldEnableRestrictiveDescription) {
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
    } else {
        // Int.MAX_VALUE lifts the two-line cap that the other branch sets.
        maxLines = Int.MAX_VALUE
        ellipsize = null
    }
}

@BindingAdapter("app:boldStyle")
fun TextView.bindBoldStyle(useBoldStyle: Boolean) {
    // A null typeface selects the default family with the given style, so any custom font set
    // earlier is replaced.
    setTypeface(null, if (useBoldStyle) Typeface.BOLD else Typeface.NORMAL)
}

@BindingAdapter("drawableTintColor")
fun TextView.bindDrawableTintColor(@ColorInt color: Int?) {
    color?.let {
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(it))
    }
}

@BindingAdapter("linkMovementMethod")
fun TextView.bindLinkMovementMethod(enable: Boolean) {
    // Passing false never clears a movement method set earlier.
    if (enable) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}

@BindingAdapter("textAppearanceStyle")
fun TextView.bindTextAppearanceStyle(@StyleRes style: Int?) {
    style?.let {
        TextViewCompat.setTextAppearance(this, it)
    }
}
