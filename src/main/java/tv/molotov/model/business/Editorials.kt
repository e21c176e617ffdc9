/*
 * Turns HtmlFormatter templates, a format string with %s slots plus styled parts, into HTML or
 * plain text, and then into Spanned through Html.fromHtml. Each part is wrapped in bold, strike
 * and font tags, or for icon parts becomes an img tag whose source is a drawable id from
 * IconResolver. Newline characters become br tags. Both string builders write the
 * line-break-converted format back into the formatter they read.
 */
package tv.molotov.model.business

import android.text.Html
import android.text.Spanned
import java.util.Locale
import tv.molotov.android.App
import tv.molotov.model.HtmlFormatter
import unnamed.EmptyTagHandler
import unnamed.HtmlImageGetter

/**
 * A missing key gives an empty string rather than null.
 */
fun Editorial.getString(key: String): String {
    return if (containsKey(key)) this[key].buildStringWithoutHtml() else ""
}

fun Editorial.getEpisodeTitle(): String {
    return getString(TITLE_EPISODE)
}

fun Editorial.getCasting(): String {
    return getString("casting")
}

/**
 * Tags nest bold inside strike inside font: text "Hi" with all three and color #f00 gives <font
 * color=#f00><s><b>Hi</b></s></font>.
 */
fun HtmlFormatter.Part.applyHtmlTags(): String {
    if (text == null || text.isEmpty()) {
        return ""
    }
    var result: String = text
    if (bold) {
        result = result.applyHtmlBold()
    }
    if (strike) {
        result = result.applyHtmlStrike()
    }
    val partColor = this.color
    return if (partColor != null) result.applyHtmlColor(partColor) else result
}

fun String.applyHtmlBold(): String {
    return "<b>$this</b>"
}

fun String.applyHtmlStrike(): String {
    return "<s>$this</s>"
}

fun String.applyHtmlColor(color: String): String {
    return "<font color=$color>$this</font>"
}

/**
 * An id with no registered icon gives src '0'.
 */
fun HtmlFormatter.Part.applyIcon(): String {
    val icon: IconResolver.Icon? = IconResolver.icons.get(id)
    return "<img src='" + (icon?.imageRes ?: 0) + "' />"
}

fun String.applyHtmlLineBreaks(): String {
    return replace("\n", "<br />")
}

private const val TITLE_EPISODE = "title_episode"

/**
 * Falls back to the default image getter when the app component is absent or returns none.
 */
fun HtmlFormatter?.build(textSize: Int): Spanned? {
    val html = this.buildString()
    var imageGetter = App.appComponent?.imageGetter(textSize)
    if (imageGetter == null) {
        imageGetter = HtmlImageGetter.defaultImageGetter()
    }
    return Html.fromHtml(html, imageGetter, EmptyTagHandler())
}

fun HtmlFormatter?.build(): Spanned? {
    return Html.fromHtml(this.buildString(), App.appComponent, EmptyTagHandler())
}

/**
 * Formats the raw text of the parts, without their HTML tags
 */
fun HtmlFormatter?.buildStringWithoutHtml(): String {
    if (this == null || format == null || format.isEmpty()) {
        return ""
    }
    format = format.applyHtmlLineBreaks()
    if (parts == null || parts.isEmpty()) {
        return format
    }
    // The parts' raw text fills the slots through String.format, so no styling or icon tags are
    // added.
    val args: Array<String?> = parts.map<HtmlFormatter.Part, String?> { part -> part.text }.toTypedArray()
    return String.format(Locale.getDefault(), format, *args)
}

fun HtmlFormatter?.buildString(): String {
    if (this == null || format == null || format.isEmpty()) {
        return ""
    }
    format = format.applyHtmlLineBreaks()
    if (parts == null || parts.isEmpty()) {
        return format
    }
    val args: MutableList<String> = parts.map<HtmlFormatter.Part, String> { part ->
        if (HtmlFormatter.TYPE_ICON == part.type) {
            return@map part.applyIcon()
        }
        part.applyHtmlTags().applyHtmlLineBreaks()
    }.toMutableList()
    if (args.isEmpty()) {
        return ""
    }
    //The substrings are not used at all, they are there only to know how many %s there are in the format
    val substrings = format.split("%s")
    var start = 0
    substrings.forEach { substring ->
        val argument = if (args.size > start) args[start] else ""
        ++start
        format = format.replaceFirst("%s", argument)
    }
    return format
}
