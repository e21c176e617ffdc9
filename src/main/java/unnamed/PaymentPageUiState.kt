package unnamed

/**
 * The payment page to show: its title, the url to load with its [headers], and the page's two
 * calls back to the app (a finished payment with its actions as JSON, a close); each returns
 * whether the event was queued.
 */
data class PaymentPageUiState(
    val title: String,
    val url: String,
    val headers: Map<String, String>,
    val notifyPostActionFromPage: (String) -> Boolean,
    val notifyCloseFromPage: () -> Boolean
)
