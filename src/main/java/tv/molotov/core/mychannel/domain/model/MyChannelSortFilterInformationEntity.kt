/*
 * Holds the chosen sort and filter for the channel list, with defaults when none is given, plus a
 * fixed list of the sorts offered.
 */
package tv.molotov.core.mychannel.domain.model

data class MyChannelSortFilterInformationEntity(
    val selectedSort: MyChannelSortEntity = MyChannelSortEntity.DEFAULT,
    val selectedFilter: MyChannelFilterEntity = MyChannelFilterEntity.ALL,
    val availableFilters: List<MyChannelFilterEntity> = listOf(MyChannelFilterEntity.ALL)
) {
    companion object {
        /**
         * Shared by all instances and never varies, unlike availableFilters, which each instance
         * carries.
         */
        val availableSorts = listOf(
            MyChannelSortEntity.RECENT,
            MyChannelSortEntity.FUTURE,
            MyChannelSortEntity.ALPHA,
        )
    }
}
