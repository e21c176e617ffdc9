/*
 * Builds styled text on a SpannableStringBuilder by filling its "%s" placeholders one at a time,
 * either with a part's text or with an inline icon, and then putting bold, color and click spans
 * over the inserted range. Each fill uses the first placeholder still left, so parts must be
 * applied in the same order as their placeholders appear in the format. toFormattedInteractions
 * turns a FormattedText's parts into a FormatterUiModel that drives this filling.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.designSystem.formatter.FormatterUiModel

fun SpannableStringBuilder.toSpannableString(): SpannableString {
    return SpannableString.valueOf(this)
}

fun SpannableStringBuilder.applyBoldSpan(bold: Boolean, positionStart: Int, positionEnd: Int) {
    if (bold) {
        // Inclusive at both ends, so text later inserted right at either edge of the range also
        // comes out bold.
        setSpan(StyleSpan(Typeface.BOLD), positionStart, positionEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

fun SpannableStringBuilder.applyColorSpan(
        colorString: String?,
        positionStart: Int,
        positionEnd: Int
) {
    if (colorString != null) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only null
        // skips the color.
        val color = Color.parseColor(colorString)
        setSpan(
                ForegroundColorSpan(color),
                positionStart,
                positionEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}

/**
 * Replaces the first "%s" placeholder with two spaces carrying the given drawable as an image span.
 */
fun SpannableStringBuilder.applyImageSpan(
        resources: Resources,
        @DrawableRes resId: Int
) {
    // ImageSpan sizes itself from the drawable's bounds, so the drawable gets a square of
    // inline_icon_dim on each side.
    var drawable: Drawable? = ResourcesCompat.getDrawable(resources, resId, null)?.apply {
        val dim = resources.getDimension(R.dimen.inline_icon_dim).toInt()
        setBounds(0, 0, dim, dim)
    }
    val imageSpan = drawable?.let { ImageSpan(it, ImageSpan.ALIGN_BASELINE) }
    val index = this.indexOf("%s")
    if (index != -1) {
        // The two spaces keep the builder's length unchanged, so the image span covers exactly the
        // two characters that "%s" held.
        replace(
                index,
                index + 2,
                "  "
        )
        setSpan(imageSpan, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun SpannableStringBuilder.applyClickSpan(
        interactionsEntity: InteractionsEntity.FormatterPart,
        onClickAction: (InteractionsEntity.FormatterPart) -> Unit,
        positionStart: Int,
        positionEnd: Int
) {
    // The span is added only when the part has an onClick value, and a tap passes the whole part
    // to onClickAction.
    interactionsEntity.onClick?.let {
        setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClickAction(interactionsEntity)
                    }
                },
                positionStart,
                positionEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}

/**
 * Replaces the first "%s" placeholder with [text] and styles it according to [part].
 */
fun SpannableStringBuilder.applyFormattedPart(
        text: String,
        part: FormatterPartUiModel,
        onClickAction: (InteractionsEntity.FormatterPart) -> Unit
) {
    val index = this.indexOf("%s")
    if (index != -1) {
        // For example, with "Hi %s!" and text "Bob", index is 3, characters 3..5 become "Bob", and
        // the spans cover 3..6.
        replace(index, index + 2, text)
        applyBoldSpan(part.bold, index, index + text.length)
        applyColorSpan(part.color, index, index + text.length)
        applyClickSpan(part.interaction, onClickAction, index, index + text.length)
    }
}

fun FormattedText.toFormattedInteractions(
        onClickAction: (List<BackendActionEntity>) -> Unit = ::ignoreList
): FormatterUiModel  = FormatterUiModel(
        format = this.format,
        parts = this.parts?.map {
            FormatterPartUiModel(
                    type = it.type,
                    interaction = it.interactions,
                    text = it.title,
                    color = it.color,
                    bold = it.isBold,
                    icon = it.id
            )
        },
        onClickAction = onClickAction
)

/**
 * A no-op default, so callers can build a model without giving a click handler.
 */
private fun ignoreList(list: List<BackendActionEntity>) = Unit
