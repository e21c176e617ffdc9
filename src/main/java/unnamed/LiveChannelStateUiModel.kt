/*
 * Holds the state of a live channel for display, turns its optional parts into text, and compares
 * instances by the values of its three fields.
 */
package unnamed

import android.content.Context

class LiveChannelStateUiModel {
    private var descriptionResId: Int = -1
    private var channelLabel: String? = null
    private var percent: Int? = null


    fun getDescription(context: Context): String {
        // -1 means there is no description, so the method returns an empty string without looking
        // up a resource.
        return if (descriptionResId == -1) "" else context.getString(descriptionResId)
    }

    fun getChannelLabel(): String = channelLabel ?: ""

    fun getPercentText(): String {
        // Null gives an empty string, and 42 gives "42%".
        return if (percent == null) "" else "$percent%"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveChannelStateUiModel) return false

        if (descriptionResId != other.descriptionResId) return false
        if (channelLabel != other.channelLabel) return false
        if (percent != other.percent) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, with a null field hashing to 0.
     */
    override fun hashCode(): Int {
        var result = descriptionResId.hashCode()
        result = 31 * result + (channelLabel?.hashCode() ?: 0)
        result = 31 * result + (percent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LiveChannelStateUim(descriptionResId=$descriptionResId, channelLabel=$channelLabel, percent=$percent)"
}
