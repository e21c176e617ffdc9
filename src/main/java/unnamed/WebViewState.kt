package unnamed

/**
 * What the web view screen shows: its title, the page's url and the headers it is loaded with, and
 * what the page's script bridge calls back (an action posted by the page, or its cancel).
 */
data class WebViewState(
    val title: String,
    val url: String,
    val headers: Map<String, String>,
    val onPageActionListener: (String) -> Unit,
    val onCancelAction: () -> Unit,
)
