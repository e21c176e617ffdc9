package tv.molotov.model.tracking

/**
 * The page that a response describes for tracking: its title, its slug (the page name) and the
 * metadata sent with its events.
 */
class ApiPage @JvmOverloads constructor(
    val title: String? = null,
    val slug: String? = null,
    val metadata: Map<String, String>? = null,
)
