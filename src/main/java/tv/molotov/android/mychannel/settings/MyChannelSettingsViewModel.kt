/*
 * Turns a stream of channel-settings entities into UI state and writes each user change back by
 * merging it into the current config. `settingsFlow` is mapped through `toUiState`, which also
 * wires every UI toggle to one of the `on…` handlers below. Each handler changes one field through
 * `saveNotificationSettings`, which copies all other fields from the latest emitted config, saves,
 * and fetches again on success. Clicking an item that has a backend action runs the request, and
 * the first callback action is handed to collectors of `actionFlow`. The wifi-only flag is held in
 * memory only and is never saved.
 */
package tv.molotov.android.mychannel.settings

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import tv.molotov.core.mychannel.domain.model.MyChannelSettingsConfigEntity
import tv.molotov.core.mychannel.domain.usecase.FetchMyChannelSettingsUseCase
import tv.molotov.core.mychannel.domain.usecase.MyChannelSettingsFlow
import tv.molotov.core.mychannel.domain.usecase.SaveMyChannelSettingsUseCase
import tv.molotov.core.requestcallbackaction.domain.usecase.ExecuteRequestAndGetCallbackActionsUseCase
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result as DataResult
import unnamed.ErrorLogger
import unnamed.MyChannelSettingsConfigUiModel
import unnamed.MyChannelSettingsConfigUiModel.RecordsKeepingOption
import unnamed.MyChannelSettingsEntity
import unnamed.MyChannelSettingsItemEntity
import unnamed.MyChannelSettingsItemUiModel
import unnamed.MyChannelSettingsStorageUiModel
import unnamed.MyChannelSettingsUiState

class MyChannelSettingsViewModel(
    private val resources: Resources,
    private val saveMyChannelSettingsUseCase: SaveMyChannelSettingsUseCase,
    private val fetchMyChannelSettingsUseCase: FetchMyChannelSettingsUseCase,
    private val executeRequestAndGetCallbackActionsUseCase: ExecuteRequestAndGetCallbackActionsUseCase,
    settingsFlow: MyChannelSettingsFlow
) : ViewModel() {

    /**
     * `asLiveData` collects only while observed, so `uiState.value` stays null until a settings
     * entity has been mapped for an observer; saves depend on that value.
     */
    val uiState = settingsFlow.map { it.toUiState() }.asLiveData()

    /**
     * Read only inside `toUiState`, so changing it does not rebuild `uiState`; the new flag
     * appears the next time a settings entity is mapped.
     */
    private val _wifiOnly = MutableLiveData(false)
    private val wifiOnly: LiveData<Boolean> = _wifiOnly

    /**
     * Buffer of one: `offer` returns false and the action is lost if an earlier one has not been
     * received yet. Nulls from callback lists with no actions are sent but removed by
     * `filterNotNull`, and `receiveAsFlow` gives each action to a single collector.
     */
    private val actionChannel = Channel<BackendActionEntity?>(1)
    val actionFlow = actionChannel.receiveAsFlow().filterNotNull()

    init {
        // The first fetch starts as soon as the view model is created; its result is not read
        // here.
        refreshSettings()
    }

    private fun refreshSettings() {
        viewModelScope.launch {
            fetchMyChannelSettingsUseCase()
        }
    }

    /**
     * A null argument means "keep the current value", so each handler passes only the field it
     * changes; for example, `onUpcomingLiveCheckedChanged(true)` sends `notificationUpcomingLive =
     * true` and copies the other six fields from the config already shown.
     */
    private fun saveNotificationSettings(
        recordsShowToKeep : RecordsKeepingOption? = null,
        notificationUpcomingLive : Boolean? = null,
        notificationProgramExpiresSoon : Boolean? = null,
        recordsDeleteAllWatchedPrograms : Boolean? = null,
        recordsDeleteWatchedShows : Boolean? = null,
        recordsDeleteWatchedEpisodes : Boolean? = null,
        downloadQuality : Boolean? = null
    ) {
        viewModelScope.launch {

        // If no settings have been mapped yet, the change is dropped without saving.
        val value = uiState.value?.config ?: return@launch

        val result = saveMyChannelSettingsUseCase(
            MyChannelSettingsConfigEntity(
                recordsKeepingOption = if(recordsShowToKeep==null) toDomainKeepingOption(value.recordsShowToKeep) else toDomainKeepingOption(recordsShowToKeep),
                deleteAllWatchedPrograms = (recordsDeleteAllWatchedPrograms?:value.deleteAllWatchedPrograms),
                deleteWatchedShows = (recordsDeleteWatchedShows?:value.deleteWatchedShows),
                deleteWatchedEpisodes = (recordsDeleteWatchedEpisodes?:value.deleteWatchedEpisodes),
                notificationUpcomingLive = (notificationUpcomingLive?: value.notificationUpcomingLive),
                notificationProgramExpiresSoon = (notificationProgramExpiresSoon?:value.notificationProgramExpiresSoon),
                downloadQuality = MyChannelSettingsConfigEntity.DownloadQuality.fromBoolean(downloadQuality?:value.downloadQuality)
            )
        )
        // On failure nothing is retried or refetched, so the UI keeps showing the last fetched
        // config.
        if (result is DataResult.Success) {
           refreshSettings()
        }
        }
    }


    /**
     * Covers each subtype of the UI option, so adding a subtype makes this `when` fail to compile
     * until it is mapped.
     */
    private fun toDomainKeepingOption(option: RecordsKeepingOption): MyChannelSettingsConfigEntity.RecordsKeepingOption = when (option) {
        is RecordsKeepingOption.None -> MyChannelSettingsConfigEntity.RecordsKeepingOption.NONE
        is RecordsKeepingOption.LastOne -> MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_ONE
        is RecordsKeepingOption.LastTwo -> MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_TWO
        is RecordsKeepingOption.LastThree -> MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_THREE
        is RecordsKeepingOption.LastFour -> MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FOUR
        is RecordsKeepingOption.LastFive -> MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FIVE
        is RecordsKeepingOption.All -> MyChannelSettingsConfigEntity.RecordsKeepingOption.ALL
    }

    /**
     * Builds a new UI option from `resources` on each call, which is why mapping needs this
     * class's `resources`.
     */
    private fun toUiKeepingOption(option: MyChannelSettingsConfigEntity.RecordsKeepingOption): RecordsKeepingOption = when (option) {
        MyChannelSettingsConfigEntity.RecordsKeepingOption.NONE -> RecordsKeepingOption.None(resources)
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_ONE -> RecordsKeepingOption.LastOne(resources)
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_TWO -> RecordsKeepingOption.LastTwo(resources)
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_THREE -> RecordsKeepingOption.LastThree(resources)
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FOUR -> RecordsKeepingOption.LastFour(resources)
        MyChannelSettingsConfigEntity.RecordsKeepingOption.LAST_FIVE -> RecordsKeepingOption.LastFive(resources)
        MyChannelSettingsConfigEntity.RecordsKeepingOption.ALL -> RecordsKeepingOption.All(resources)
    }

    /**
     * The item is marked actionable only when `action` is non-null; the click lambda still checks
     * it again before running.
     */
    private fun MyChannelSettingsItemEntity.toUiItem(): MyChannelSettingsItemUiModel =
        MyChannelSettingsItemUiModel(title, description, action != null){
            viewModelScope.launch {
                action?.let { action ->
                    // The first callback action of a successful request is forwarded to the UI
                    when (val result = executeRequestAndGetCallbackActionsUseCase(action)) {
                        is DataResult.Success -> actionChannel.offer(result.value.firstOrNull())
                        is DataResult.Failure -> ErrorLogger.log(result.error.error)
                    }
                }
            }
        }

    /**
     * Builds the whole screen state from one entity. The UI callbacks are method references to
     * this view model, so UI events come back here.
     */
    private fun MyChannelSettingsEntity.toUiState(): MyChannelSettingsUiState = MyChannelSettingsUiState(
        items.map { it.toUiItem() },
        title,
        MyChannelSettingsStorageUiModel(
            (storage.usage * 100).toInt(),
            storage.used.format,
            storage.free.format
        ),
        MyChannelSettingsConfigUiModel(
            toUiKeepingOption(config.recordsKeepingOption),
            config.deleteAllWatchedPrograms,
            config.deleteWatchedShows,
            config.deleteWatchedEpisodes,
            config.notificationUpcomingLive,
            config.notificationProgramExpiresSoon,
            config.downloadQuality.toBoolean(),
            wifiOnly.value?:false,
            ::onRecordsKeepingOptionSelected,
            ::onDeleteAllWatchedProgramsCheckedChanged,
            ::onDeleteWatchedShowsCheckedChanged,
            ::onDeleteWatchedEpisodesCheckedChanged,
            ::onUpcomingLiveCheckedChanged,
            ::onProgramExpiresSoonCheckedChanged,
            ::onDownloadQualityCheckedChanged,
            ::onWifiOnlyCheckedChanged
            )
    )


    /**
     * Each checkbox handler updates exactly one config field and relies on the merge in
     * `saveNotificationSettings` for the rest.
     */
    fun onUpcomingLiveCheckedChanged(value: Boolean) {
        saveNotificationSettings(notificationUpcomingLive = value)
    }

    fun onProgramExpiresSoonCheckedChanged(value: Boolean) {
        saveNotificationSettings(notificationProgramExpiresSoon = value)
    }

    fun onDeleteAllWatchedProgramsCheckedChanged(value: Boolean) {
        saveNotificationSettings(recordsDeleteAllWatchedPrograms = value)
    }

    fun onDeleteWatchedShowsCheckedChanged(value: Boolean) {
        saveNotificationSettings(recordsDeleteWatchedShows = value)
    }

    fun onDeleteWatchedEpisodesCheckedChanged(value: Boolean) {
        saveNotificationSettings(recordsDeleteWatchedEpisodes = value)
    }

    fun onDownloadQualityCheckedChanged(value: Boolean) {
        saveNotificationSettings(downloadQuality = value)
    }

    /**
     * The selected UI option is converted to the domain enum inside the save.
     */
    fun onRecordsKeepingOptionSelected(recordsShowToKeep: RecordsKeepingOption){
        saveNotificationSettings(recordsShowToKeep = recordsShowToKeep)
    }

    fun onWifiOnlyCheckedChanged(value: Boolean) {
        // `postValue` applies on the main thread later, and the value is never persisted.
        _wifiOnly.postValue(value)
    }
}
