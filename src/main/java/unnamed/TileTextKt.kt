@file:JvmName("TileTextKt")

package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.accessibility.AccessibilityManager
import tv.molotov.model.business.Person
import tv.molotov.model.business.Tile
import tv.molotov.model.business.computeFormat
import tv.molotov.model.business.isProgram
import tv.molotov.model.container.SectionContext

/**
 * @return The [Person] title or empty string. Null safe
 */
fun Person?.personTitle(): String {
    // A null person or a blank title gives an empty string.
    return if (this == null || title.isNullOrBlank()) "" else title!!
}

/**
 * @return The [Tile] description formatted for accessibility
 */
fun Tile?.tileAccessibilityText(res: Resources, sectionContext: SectionContext?): String {
    if (this == null) {
        return ""
    }
    // The section's accessibility format takes priority; without one, the plain tile description
    // is used.
    val accessibilityFormat = sectionContext?.accessibilityFormat
    return if (accessibilityFormat != null) {
        this.computeFormat(res, accessibilityFormat, this.editorial)
    } else this.tileDescription(res)
}

/**
 * @return true if an accessibility service (such as talkback) is enabled
 */
val Context.isAccessibilityEnabled: Boolean
    get() {
        val am =
            getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // True when either the manager or touch exploration reports enabled.
        return am.isEnabled or am.isTouchExplorationEnabled
    }

/**
 * Return the Tile description formatted for accessibility
 */
fun Tile.tileDescription(res: Resources): String {
    // Programs get the title plus channel name through a format string; other tiles get only the
    // title, or an empty string when it is null.
    if (this.isProgram()) {
        val channelName: String = ReferenceCache.getTitle(res, video?.channelId)
        return res.getString(R.string.program_title_format, this.title, channelName)
    }
    return if (title == null) "" else title
}
