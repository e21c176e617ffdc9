package unnamed

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("drawableTintColor")
fun TextView.bindDrawableTintColor(@ColorInt color: Int?) {
    // A null color leaves the current drawable tint as it is.
    color?.let {
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(it))
    }
}

@BindingAdapter("linkMovementMethod")
fun TextView.bindLinkMovementMethod(enable: Boolean) {
    // Passing false never resets a movement method already set; it only skips setting one.
    if (enable) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}

@BindingAdapter("textAppearanceStyle")
fun TextView.bindTextAppearanceStyle(@StyleRes style: Int?) {
    // A null style leaves the text appearance unchanged.
    style?.let {
        TextViewCompat.setTextAppearance(this, it)
    }
}
