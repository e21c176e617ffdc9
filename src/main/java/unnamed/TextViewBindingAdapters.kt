package unnamed

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

@BindingAdapter("app:constraintChipSubtitleToView", "app:constraintChipSubtitleText")
fun TextView.bindConstraintChipSubtitle(view: View, subtitle: String?) {
    // A null subtitle leaves the existing constraints untouched.
    subtitle?.let {

        // Over 24 characters counts as long, e.g. 25 characters clears the start constraint.
        val shouldBeChipSubtitle = it.length > 24

        // Outside a ConstraintLayout this is a no-op.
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
        // Int.MAX_VALUE undoes the two-line limit.
        maxLines = Int.MAX_VALUE
        ellipsize = null
    }
}

@BindingAdapter("app:boldStyle")
fun TextView.bindBoldStyle(useBoldStyle: Boolean) {
    setTypeface(null, if (useBoldStyle) Typeface.BOLD else Typeface.NORMAL)
}
