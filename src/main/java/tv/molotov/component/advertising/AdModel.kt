/*
 * Holds ad request data: tag, format, optional sizes, key-value pairs and content URL. The section
 * variant also carries a nullable container and a UUID that identifies it.
 */
package tv.molotov.component.advertising

import android.widget.FrameLayout
import java.util.UUID

/**
 * The base properties are private, so callers read the public copies of the same values declared
 * by each subclass.
 */
sealed class AdModel(
    private val tag: String,
    private val format: String,
    private val sizes: List<AdParam>?,
    private val keysValues: HashMap<String, String>?,
    private val contentUrl: String?
) {
    data class SectionAdModel(
        val tag: String,
        val format: String,
        val sizes: List<AdParam>?,
        val keysValues: HashMap<String, String>?,
        val contentUrl: String?,
        val container: FrameLayout?,
        val uniqueId: UUID
    ) : AdModel(tag, format, sizes, keysValues, contentUrl)

    data class StickyAdModel(
        val tag: String,
        val format: String,
        val sizes: List<AdParam>?,
        val keysValues: HashMap<String, String>?,
        val contentUrl: String?
    ) : AdModel(tag, format, sizes, keysValues, contentUrl)
}
