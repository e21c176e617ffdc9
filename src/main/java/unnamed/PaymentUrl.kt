/*
 * Wraps a product URL and builds a payment page address from it by appending fixed query
 * parameters, plus a refresh token when one is given.
 */
package unnamed

@JvmInline
value class PaymentUrl(val productUrl: String) {

    fun buildPaymentUrl(molotovAgent: String, refreshToken: String): String {
        val baseUrl = StringBuilder(productUrl)
        // A URL that already ends in '?' gets no second one, and an empty productUrl makes last()
        // throw.
        if (productUrl.last() != '?') {
            baseUrl.append('?')
        }

        baseUrl.append("molotov-agent=$molotovAgent&")
        baseUrl.append("platform=android&")
        baseUrl.append("hideNav=true&")
        baseUrl.append("frameType=mobile&")
        baseUrl.append("frameless=1&")

        // With no token, the result ends with "frameless=1&".
        if (refreshToken.isNotEmpty()) {
            baseUrl.append("refreshToken=$refreshToken")
        }

        return baseUrl.toString()
    }

    override fun toString(): String {
        return "PaymentUrl(productUrl=$productUrl)"
    }
}
