/*
 * A TV bundle, made of its id, its title and the ids of its channels.
 */
package unnamed

data class TvBundleEntity(
    val id: String,
    val title: String,
    val channelIds: List<String>
)
