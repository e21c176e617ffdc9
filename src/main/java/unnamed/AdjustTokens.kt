package unnamed

/** The tracker tokens of one environment: the app token and the tokens of two tracked events. */
data class AdjustTokens(
    val appToken: String,
    val tokenRegistration: String,
    val tokenOfferSubscribed: String
)
