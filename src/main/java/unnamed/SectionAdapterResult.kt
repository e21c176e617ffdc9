package unnamed

/**
 * A built home page: the list's adapter, its sections (flattened for the screen's width when
 * shown) and whether the page carries an ad.
 */
data class SectionAdapterResult(
    val adapter: ContentListAdapter,
    val flattener: SectionItemFlattener,
    val isAd: Boolean,
)
