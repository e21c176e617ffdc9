package unnamed

import tv.molotov.core.mychannel.domain.model.MyChannelSortFilterInformationEntity
import tv.molotov.core.shared.domain.model.SectionEntity

/**
 * The user's channel: its sections, its header information, the view shown when it is empty, the
 * shuffle filters, and the sort and filter currently applied.
 */
data class MyChannelEntity(
    val sections: List<SectionEntity>,
    val informationEntity: MyChannelInformationEntity,
    val emptyView: EmptyViewEntity?,
    val shuffleFilters: List<ShuffleFilterEntity>,
    val sortFilterInformation: MyChannelSortFilterInformationEntity = MyChannelSortFilterInformationEntity()
)
