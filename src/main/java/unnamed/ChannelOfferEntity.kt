/*
 * Holds a channel offer's name and picture URL as plain data.
 */
package unnamed

data class ChannelOfferEntity (
    val name: String,
    val pictureUrl: String
)
