/*
 * Lists My Channel sort options, each pairing a sort key string with a direction; RECENT is the
 * default.
 */
package tv.molotov.core.mychannel.domain.model

enum class MyChannelSortEntity(
    val key: String,
    val order: SortOrder
) : MyChannelSortFilterEntity {
    ALPHA("alpha", SortOrder.ASC),
    FUTURE("end_availability", SortOrder.ASC),
    RECENT("start_availability", SortOrder.DESC);

    companion object {
        val DEFAULT = RECENT
    }
}
