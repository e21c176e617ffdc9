/*
 * Turns a format string with "%s" placeholders into a styled SpannableString. FormatterUiModel
 * walks its parts in order, and each part fills the leftmost remaining placeholder. Icon parts go
 * through applyIconSpan; text parts go through applyFormatterPart, which then adds bold, color and
 * click spans over the inserted text. Tapping a text part hands its onClick actions to the model's
 * onClickAction callback. DeleteText.toUiModel builds the model from a domain object field by
 * field.
 */
package tv.molotov.designSystem.formatter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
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
import org.koin.core.component.KoinComponent
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity.FormatterPart
import unnamed.DeleteText
import unnamed.FormatterPartUiModel
import unnamed.R
import unnamed.iconResId

data class FormatterUiModel(
    val format: String,
    val parts: List<FormatterPartUiModel>? = null,
    val onClickAction: (List<BackendActionEntity>) -> Unit = {},
) : KoinComponent {
    fun toSpannableString(context: Context): SpannableString {
        return buildSpannable(context.resources)
    }

    fun buildSpannable(resources: Resources): SpannableString {
        // Placeholders are searched in the trimmed text, so leading or trailing spaces in format
        // never shift their positions.
        val builder = SpannableStringBuilder(format.trim())

        // With format "Hi %s, see %s" and parts [text "Bob", icon], Bob fills the first
        // placeholder to give "Hi Bob, see %s", then the icon takes the remaining one; a null
        // parts list returns the trimmed format with its placeholders intact.
        parts?.forEach { part ->

            if (part.type == "icon") {
                // An icon part with no resolvable icon is skipped, so its placeholder is left for
                // the next part.
                val drawable = part.icon?.let { iconResId(it) } ?: return@forEach
                builder.applyIconSpan(
                    resources,
                    drawable
                )
            } else {
                val text = part.text ?: return@forEach

                builder.applyFormatterPart(
                    text,
                    part
                ) {
                    val actions = it.onClick ?: return@applyFormatterPart
                    onClickAction(actions)
                }
            }
        }

        return builder.toSpannable()
    }

    companion object
}

private fun SpannableStringBuilder.toSpannable(): SpannableString {
    return SpannableString.valueOf(this)
}

/**
 * Sizes the drawable to a square of formatter_icon_size and aligns it to the text baseline over
 * the first "%s"; without a placeholder the text stays unchanged.
 */
fun SpannableStringBuilder.applyIconSpan(
    resources: Resources,
    @DrawableRes icon: Int,
) {
    val span: ImageSpan? =
        ResourcesCompat.getDrawable(resources, icon, null)?.let {
            val dimen = resources.getDimension(R.dimen.formatter_icon_size)
            it.setBounds(
                0,
                0,
                dimen.toInt(),
                dimen.toInt()
            )
            ImageSpan(
                it,
                ImageSpan.ALIGN_BASELINE
            )
        }

    val startImage = indexOf("%s")

    if (startImage == -1) {
        return
    }

    val endImage = startImage + "%s".length


    // Two spaces keep the replaced range the same length as "%s", so startImage until endImage
    // covers exactly the inserted characters.
    replace(startImage, endImage, "  ")
    setSpan(span, startImage, endImage, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableStringBuilder.applyFormatterPart(
    text: String,
    part: FormatterPartUiModel,
    onClickAction: (FormatterPart) -> Unit,
) {
    val startAction = indexOf("%s")


    if (startAction == -1) {
        return
    }

    val endAction = startAction + "%s".length



    // After the replacement, the inserted text runs from startAction to startAction plus
    // text.length; for example, "Hi %s" with "Bob" gives the range 3 to 6.
    replace(startAction, endAction, text)

    applyBoldSpan(part.bold, startAction, startAction + text.length)

    applyColorSpan(part.color, startAction, startAction + text.length)

    applyClickSpan(part.interaction, onClickAction, startAction, startAction + text.length)

}

fun SpannableStringBuilder.applyBoldSpan(boldable: Boolean, start: Int, end: Int) {
    if (boldable) {
        setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

/**
 * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException for one
 * it cannot parse.
 */
fun SpannableStringBuilder.applyColorSpan(color: String?, start: Int, end: Int) {
    if (color != null) {
        setSpan(
            ForegroundColorSpan(
                Color.parseColor(color)
            ),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}

/**
 * The click span is added only when the part has onClick actions.
 */
fun SpannableStringBuilder.applyClickSpan(
    interactionsEntity: FormatterPart,
    onClickAction: (FormatterPart) -> Unit,
    start: Int,
    end: Int,
) {
    if (interactionsEntity.onClick != null) {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickAction(interactionsEntity)
            }
        },
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

/**
 * Copies each domain part unchanged; the callback defaults to a no-op, so clicks are ignored
 * unless one is passed.
 */
fun DeleteText.toUiModel(onClickAction: (List<BackendActionEntity>) -> Unit = {}): FormatterUiModel {
    return FormatterUiModel(
        format = this.text,
        parts = this.parts?.map {
            FormatterPartUiModel(
                type = it.type,
                interaction = it.interaction,
                text = it.text,
                color = it.color,
                bold = it.bold,
                icon = it.icon,
            )
        },
        onClickAction = onClickAction,
    )
}
