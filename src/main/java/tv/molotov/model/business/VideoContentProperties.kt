package tv.molotov.model.business

/**
 * The channel of the content's video, read as a property.
 */
val VideoContent?.channelId: String?
    get() = getChannelId()

/**
 * The text colour of a button tile, from its style.
 */
fun Tile?.getButtonTextColor() = buttonTextColor
