/*
 * Converts My Channel settings between the domain entity and the data-layer model in both
 * directions. Each enum is mapped by an exhaustive when that pairs constants of the same name. The
 * two whole-object converters call those enum mappers and copy the five Boolean flags unchanged,
 * so entity.toDataModel().toEntity() returns an equal entity. Because each when is an expression
 * with no else branch, adding a constant to either side's enum stops compilation until a matching
 * branch is written.
 */
@file:JvmName("MyChannelSettingsConfigDataModelKt")

package tv.molotov.core.mychannel.data.model

import tv.molotov.core.mychannel.domain.model.MyChannelSettingsConfigEntity

/**
 * Maps the entity's record-keeping choice to the data-layer display type by name; for example
 * LAST_THREE becomes DisplayType.LAST_THREE, and no count is computed here.
 */
fun MyChannelSettingsConfigEntity.RecordsKeepingOption.toDisplayType() =
    when (this) {
        MyChannelSettingsConfigEntity.RecordsKeepingOption.NONE ->
            MyChannelSettingsConfigDataModel.DisplayType.NONE
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_ONE ->
            MyChannelSettingsConfigDataModel.DisplayType.LAST_ONE
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_TWO ->
            MyChannelSettingsConfigDataModel.DisplayType.LAST_TWO
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_THREE ->
            MyChannelSettingsConfigDataModel.DisplayType.LAST_THREE
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FOUR ->
            MyChannelSettingsConfigDataModel.DisplayType.LAST_FOUR
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FIVE ->
            MyChannelSettingsConfigDataModel.DisplayType.LAST_FIVE
        MyChannelSettingsConfigEntity.RecordsKeepingOption.ALL ->
            MyChannelSettingsConfigDataModel.DisplayType.ALL
    }

/**
 * Maps entity download quality to the data-layer enum by name, and is what toDataModel uses for
 * its downloadQuality field.
 */
fun MyChannelSettingsConfigEntity.DownloadQuality.toDataModelDownloadQuality() =
    when (this) {
        MyChannelSettingsConfigEntity.DownloadQuality.LOW ->
            MyChannelSettingsConfigDataModel.DownloadQuality.LOW
        MyChannelSettingsConfigEntity.DownloadQuality.MEDIUM ->
            MyChannelSettingsConfigDataModel.DownloadQuality.MEDIUM
        MyChannelSettingsConfigEntity.DownloadQuality.HIGH ->
            MyChannelSettingsConfigDataModel.DownloadQuality.HIGH
    }

/**
 * Builds the data model from an entity: both enum fields go through the mappers above, and every
 * Boolean is copied as is into the field of the same name.
 */
fun MyChannelSettingsConfigEntity.toDataModel() =
    MyChannelSettingsConfigDataModel(
        recordsShowToKeep = this.recordsShowToKeep.toDisplayType(),
        recordsDeleteAllWatchedPrograms = this.recordsDeleteAllWatchedPrograms,
        recordsDeleteWatchedShows = this.recordsDeleteWatchedShows,
        recordsDeleteWatchedEpisodes = this.recordsDeleteWatchedEpisodes,
        notificationUpcomingLive = this.notificationUpcomingLive,
        notificationProgramExpiresSoon = this.notificationProgramExpiresSoon,
        downloadQuality = this.downloadQuality.toDataModelDownloadQuality()
    )

/**
 * Inverse of toDataModelDownloadQuality, so each of the three qualities comes back unchanged after
 * a round trip.
 */
fun MyChannelSettingsConfigDataModel.DownloadQuality.toEntityDownloadQuality() =
    when (this) {
        MyChannelSettingsConfigDataModel.DownloadQuality.LOW ->
            MyChannelSettingsConfigEntity.DownloadQuality.LOW
        MyChannelSettingsConfigDataModel.DownloadQuality.MEDIUM ->
            MyChannelSettingsConfigEntity.DownloadQuality.MEDIUM
        MyChannelSettingsConfigDataModel.DownloadQuality.HIGH ->
            MyChannelSettingsConfigEntity.DownloadQuality.HIGH
    }

/**
 * Inverse of toDisplayType, so a DisplayType converted to the entity and back gives the same
 * constant.
 */
fun MyChannelSettingsConfigDataModel.DisplayType.toEntityRecordsKeepingOption() =
    when (this) {
        MyChannelSettingsConfigDataModel.DisplayType.NONE ->
            MyChannelSettingsConfigEntity.RecordsKeepingOption.NONE
        MyChannelSettingsConfigDataModel.DisplayType.LAST_ONE ->
            MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_ONE
        MyChannelSettingsConfigDataModel.DisplayType.LAST_TWO ->
            MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_TWO
        MyChannelSettingsConfigDataModel.DisplayType.LAST_THREE ->
            MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_THREE
        MyChannelSettingsConfigDataModel.DisplayType.LAST_FOUR ->
            MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FOUR
        MyChannelSettingsConfigDataModel.DisplayType.LAST_FIVE ->
            MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FIVE
        MyChannelSettingsConfigDataModel.DisplayType.ALL ->
            MyChannelSettingsConfigEntity.RecordsKeepingOption.ALL
    }

/**
 * Produces the domain entity from stored settings, the reverse of toDataModel, using the two
 * inverse enum mappers and copying the Boolean flags directly.
 */
fun MyChannelSettingsConfigDataModel.toEntity() =
    MyChannelSettingsConfigEntity(
        recordsShowToKeep = this.recordsShowToKeep.toEntityRecordsKeepingOption(),
        recordsDeleteAllWatchedPrograms = this.recordsDeleteAllWatchedPrograms,
        recordsDeleteWatchedShows = this.recordsDeleteWatchedShows,
        recordsDeleteWatchedEpisodes = this.recordsDeleteWatchedEpisodes,
        notificationUpcomingLive = this.notificationUpcomingLive,
        notificationProgramExpiresSoon = this.notificationProgramExpiresSoon,
        downloadQuality = this.downloadQuality.toEntityDownloadQuality()
    )
