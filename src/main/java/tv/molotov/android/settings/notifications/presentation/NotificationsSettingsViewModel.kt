/*
 * Turns a stream of notification preference pages into a screen model and saves the user's
 * changes. The page flow is combined with the user's toggles so that each toggle overrides the
 * matching option. While that happens, the enabled type names of each category are written into
 * preferencesState. The model's callbacks route toggles to onNotificationSelected and validation
 * to updateNotifications, which saves preferencesState and reports the outcome.
 */
package tv.molotov.android.settings.notifications.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.common.onEachNotNull
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.notification.domain.model.updatepreferences.UpdateNotificationPreferenceTypeEntity
import tv.molotov.core.notification.domain.model.updatepreferences.UpdateNotificationPreferencesEntity
import tv.molotov.core.notification.domain.model.updatepreferences.toPreferenceItemTypeEntity as toPreferenceType
import tv.molotov.core.notification.domain.usecase.FetchNotificationPreferencesPageUseCase
import tv.molotov.core.notification.domain.usecase.NotificationPreferencesPageFlow
import tv.molotov.core.notification.domain.usecase.SaveNotificationPreferencesUseCase
import unnamed.Result as Either
import unnamed.FeedbackMessage
import unnamed.NotificationOption
import unnamed.NotificationPreferenceCategory
import unnamed.NotificationPreferencesPage
import unnamed.NotificationsUiModel
import unnamed.SelectedNotification
import unnamed.toNotificationPreferenceItem

/**
 * Holds the [NotificationsUiModel] UI state.
 *
 * @param notificationsPreferencesPageFlow The data source to fetch the notification preferences.
 * @param fetchNotificationPreferencesPageUseCase The use case to fetch the notification preferences.
 * @param saveNotificationPreferencesPageUseCase The use case to save the notification preferences.
 * @param feedbackManager The feedback manager.
 */
class NotificationsSettingsViewModel(
    notificationsPreferencesPageFlow: NotificationPreferencesPageFlow,
    private val fetchNotificationPreferencesPageUseCase: FetchNotificationPreferencesPageUseCase,
    private val saveNotificationPreferencesPageUseCase: SaveNotificationPreferencesUseCase,
    private val feedbackManager: FeedbackManager,
) : ViewModel() {

    /**
     * Last non-null page seen on notificationsPreferencesPageFlow, written by the init block.
     */
    private var latestState: NotificationPreferencesPage? = null
    /**
     * Save input, treated as a map from category id to enabled type names and filled in place by
     * the combine block, so it holds only what that block last computed.
     */
    private val preferencesState = MutableStateFlow(UpdateNotificationPreferencesEntity())
    /**
     * User toggles, at most one entry per category and type pair.
     */
    private val selectedNotifications = MutableStateFlow<Set<SelectedNotification>>(emptySet())

    /**
     * Recomputes when either source emits and stays null until the first page arrives. Upstream
     * collection continues for five seconds after the last subscriber leaves. Toggles reach
     * preferencesState only while this flow is collected.
     */
    val uiNotificationsPreferencesFlow = combine(
        notificationsPreferencesPageFlow,
        selectedNotifications,
    ) { state, selectedState ->

        // Apply the user's selections on top of the fetched preferences
        val updatedCategories =
            state.categories.map { category: NotificationPreferenceCategory ->
                val updatedItems = category.items.map { option: NotificationOption ->
                    val selection =
                        selectedState.find {
                            it.categoryId == category.id && it.type.toPreferenceType() == option.type
                        }
                    // For example, a disabled option of type X in category "news" becomes enabled
                    // when the selection for ("news", X) has enabled = true.
                    if (selection != null) {
                        NotificationOption(
                            selection.type.toPreferenceType(),
                            selection.enabled,
                        )
                    } else {
                        option
                    }
                }
                category.copy(items = updatedItems)
            }

        // Each entry replaces the previous set for that id, so disabled types drop out: options A
        // enabled and B disabled give a set holding only A's name.
        val preferenceItems = updatedCategories.map { category ->
            // Keep the enabled types of each category for the next save
            (preferencesState.value as MutableMap<String, Set<String>>).put(
                category.id,
                HashSet<String>().apply {
                    addAll(
                        category.items
                            .filter { it.enabled }
                            .map { it.type.name },
                    )
                },
            )

            category.toNotificationPreferenceItem()
        }

        NotificationsUiModel(
            title = state.title,
            description = state.description,
            preferences = preferenceItems,
            onValidate = ::updateNotifications,
            onToggleChanged = ::onNotificationSelected,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = null,
    )

    /**
     * Runs in viewModelScope apart from uiNotificationsPreferencesFlow, so latestState updates
     * even with no screen subscribed.
     */
    init {
        notificationsPreferencesPageFlow
            .onEachNotNull { latestState = it }
            .launchIn(viewModelScope)
    }

    private fun onNotificationSelected(
        categoryId: String,
        type: UpdateNotificationPreferenceTypeEntity,
        enabled: Boolean,
    ) {
        val updatedSelection = selectedNotifications.value.toMutableSet()
        // An earlier toggle for the same pair is removed first, so toggling off then on leaves one
        // entry with enabled = true.
        val selection = updatedSelection.find { it.categoryId == categoryId && it.type == type }

        if (selection != null) {
            updatedSelection.remove(selection)
        }

        updatedSelection.add(
            SelectedNotification(
                categoryId = categoryId,
                type = type,
                enabled = enabled,
            ),
        )

        // Assigning a new set is what makes the StateFlow emit and the combine recompute.
        selectedNotifications.value = updatedSelection
    }

    /**
     * With replay 0, an event sent while no collector is active is lost. The one-slot buffer lets
     * tryEmit succeed without suspending.
     */
    private val events = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 1,
    )

    /**
     * Holds the [UiEvent] to be handled by the View.
     */
    val uiEvents: SharedFlow<UiEvent> = events

    /**
     * Events emitted to the View.
     */
    sealed class UiEvent {
        /**
         * Indicates that the settings have been successfully saved.
         */
        object SaveSucceeded : UiEvent()
    }

    /**
     * Saves the current notification preferences and shows the result to the user.
     */
    private fun updateNotifications() {
        viewModelScope.launch {
            // Read once per save, so later toggles do not alter a save already under way.
            val updateInput = preferencesState.value

            when (val result = saveNotificationPreferencesPageUseCase(updateInput)) {
                is Either.Error -> {
                    // Only an Error result shows failure, with its error text; every other result
                    // counts as success.
                    feedbackManager.showFeedback(FeedbackMessage.Error(message = { result.value.error }))
                }

                else -> {
                    feedbackManager.showFeedback(FeedbackMessage.Success.Default(message = { "Les modifications ont bien été prises en charge" }))

                    events.tryEmit(UiEvent.SaveSucceeded)
                }
            }
        }
    }

    /**
     * Fetches the available notification preferences.
     *
     * @see NotificationsUiModel
     */
    fun fetchNotification() {
        viewModelScope.launch {
            // The return value is discarded; screen state comes only from
            // notificationsPreferencesPageFlow.
            fetchNotificationPreferencesPageUseCase()
        }
    }
}
