package unnamed

/**
 * A classification for a bundle offer, consisting of a list of channel offers and a title.
 *
 * @property channels The list of channel offers included in the bundle.
 * @property title The title of the bundle offer.
 */
data class BundleOfferClassificationEntity(
    val channels: List<ChannelOfferEntity>,
    val title: String,
)
