/*
 * Display data for one channel in an offer: name and picture URL.
 */
package unnamed

data class ChannelOfferUiModel(
    val name: String,
    val pictureUrl: String
)
