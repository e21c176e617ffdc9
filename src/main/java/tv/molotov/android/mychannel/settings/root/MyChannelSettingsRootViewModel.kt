/*
 * Turns My Channel settings into the rows of a settings root screen and sends navigation events
 * when a row is tapped. Each value from settingsFlow is mapped to a fresh UI state with rows for
 * storage, recording, notifications and, on non-TV devices, downloads. That state is exposed as
 * LiveData. Taps push a Navigate event into eventChannel, which eventFlow exposes to the screen.
 * Creating the ViewModel also starts fetchUseCase once.
 */
package tv.molotov.android.mychannel.settings.root

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.c
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.mychannel.R
import tv.molotov.androidcore.device.isTvDevice
import tv.molotov.core.mychannel.domain.usecase.FetchMyChannelSettingsUseCase
import tv.molotov.core.mychannel.domain.usecase.MyChannelSettingsFlow
import unnamed.MyChannelSettingsRootDestination
import unnamed.MyChannelSettingsRootEvent
import unnamed.MyChannelSettingsRootListConfig
import unnamed.MyChannelSettingsRootUiState
import unnamed.bi
import unnamed.ci

class MyChannelSettingsRootViewModel(
    context: Context,
    fetchUseCase: FetchMyChannelSettingsUseCase,
    settingsFlow: MyChannelSettingsFlow,
) : ViewModel() {

    private val eventChannel: bi<MyChannelSettingsRootEvent> = ci.a(1)
    val eventFlow: Flow<MyChannelSettingsRootEvent> = c.s(c.a(eventChannel))

    /**
     * The state is rebuilt on every settings emission. asLiveData starts collecting the flow once
     * the LiveData gains an active observer.
     */
    val uim: LiveData<MyChannelSettingsRootUiState> = settingsFlow.map { settings ->
        val resources = context.resources

        // Only offered on non-TV devices, and listed last
        val downloadItem = if (context.isTvDevice().not()) {
            MyChannelSettingsRootItemUiModel(
                title = resources.getString(R.string.my_channel_settings_download_title),
                action = { eventChannel.offer(MyChannelSettingsRootEvent.Navigate(MyChannelSettingsRootDestination.DOWNLOAD)) }
            )
        } else null

        // The row order is fixed here. downloadItem may be null and is dropped by filterNotNull
        // below.
        val items = listOf(
            MyChannelSettingsRootItemUiModel(
                title = resources.getString(R.string.my_channel_settings_storage_offer_title),
                subtitle = settings.storageOffer.size.format,
                action = { eventChannel.offer(MyChannelSettingsRootEvent.Navigate(MyChannelSettingsRootDestination.STORAGE)) }
            ),

            MyChannelSettingsRootItemUiModel(
                title = resources.getString(R.string.my_channel_settings_record_title),
                action = { eventChannel.offer(MyChannelSettingsRootEvent.Navigate(MyChannelSettingsRootDestination.RECORD)) }
            ),

            MyChannelSettingsRootItemUiModel(
                title = resources.getString(R.string.my_channel_settings_notifications_title),
                action = { eventChannel.offer(MyChannelSettingsRootEvent.Navigate(MyChannelSettingsRootDestination.NOTIFICATIONS)) }
            ),

            downloadItem
        )

        // A new divider decoration is created for each state, tinted with the divider color.
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.divider)))
        MyChannelSettingsRootUiState(
            items = items.filterNotNull(),
            config = MyChannelSettingsRootListConfig(),
            decorations = listOf(itemDecoration)
        )
    }.asLiveData()

    init {
        // The fetch is launched in viewModelScope, so it is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            fetchUseCase()
        }
    }
}
