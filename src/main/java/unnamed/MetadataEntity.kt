package unnamed

data class MetadataEntity(
    val channelId: String? = null,
    val channelName: String? = null,
    val episodeId: String? = null,
    val episodeNumber: String? = null,
    val episodeRating: String? = null,
    val episodeTitle: String? = null,
    val programCategory: String? = null,
    val programCategoryId: String? = null,
    val programId: String? = null,
    val programKind: String? = null,
    val programKindId: String? = null,
    val programTitle: String? = null,
    val seasonId: String? = null,
    val seasonNumber: String? = null,
    val seasonTitle: String? = null,
)
