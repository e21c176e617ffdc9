package unnamed

/** What the payment web view opens: the page's URL and the title shown above it. */
data class PaymentWebViewInput(val url: String, val title: String?)
