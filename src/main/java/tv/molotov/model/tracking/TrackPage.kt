package tv.molotov.model.tracking

/**
 * The page that tracking events are reported under: its slug, which is also its tracking id, and
 * the metadata sent with its events.
 */
open class TrackPage @JvmOverloads constructor(
    var slug: String,
    metadata: Map<String, String>? = null,
) {
    val metadata: HashMap<String, String> = HashMap(metadata ?: emptyMap())

    /** The page that a response describes; one without a slug is unset. */
    constructor(page: ApiPage?) : this(page?.slug ?: UNSET, page?.metadata)

    val trackingId: String
        get() = slug

    /** Adds [key] to the metadata sent with this page's events. */
    fun putMetadata(key: String, value: String) {
        metadata[key] = value
    }

    /** Becomes the page that a response describes: its slug (when it has one) and its metadata. */
    fun update(page: ApiPage?) {
        page?.slug?.let { slug = it }
        metadata.clear()
        page?.metadata?.let { metadata.putAll(it) }
    }

    fun printDebug(): String = "TrackPage(slug=$slug, metadata=$metadata)"

    override fun toString(): String = printDebug()

    companion object {
        private const val UNSET = "unset"

        /** The page of calls that no screen shows. */
        @JvmField
        val NO_UI = TrackPage("no_ui")

        /** A page whose slug is not known yet. */
        @JvmStatic
        @JvmOverloads
        fun unset(name: String = UNSET): TrackPage = TrackPage(name)
    }
}
