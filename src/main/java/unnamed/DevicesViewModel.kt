/*
 * Turns device, user-rights and local selection flows into one UI model, and handles selection,
 * bulk deletion and device fetching. Row callbacks passed into the model update a set of selected
 * device hashes, and each new set reruns the combine. Deletion sends the selected hashes, shows
 * plural success or error feedback, clears the selection and, when opened from login, continues
 * the login.
 */
package unnamed

import unnamed.Logger as Logger2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.authentication.domain.usecase.ContinueLoginUseCase
import tv.molotov.core.device.domain.model.DeviceEntity
import tv.molotov.core.device.domain.usecase.DeleteDevicesUseCase
import tv.molotov.core.device.domain.usecase.DeviceFlow
import tv.molotov.core.device.domain.usecase.FetchDevicesUseCase
import tv.molotov.core.user.domain.usecase.UserRightsFlow

class DevicesViewModel(
    private val cameFromLogin: Boolean,
    private val fetchDevicesUseCase: FetchDevicesUseCase,
    private val deleteDevices: DeleteDevicesUseCase,
    deviceFlow: DeviceFlow,
    userRightsFlow: UserRightsFlow,
    private val continueLoginUseCase: ContinueLoginUseCase,
    private val feedbackManager: FeedbackManager
) : ViewModel() {

    /**
     * Always replaced with a new set, since StateFlow drops a value equal to the current one, so
     * editing the same set in place would not re-emit.
     */
    private val selectedDeviceIds = MutableStateFlow(HashSet<String>())

    val uim = combine(deviceFlow, userRightsFlow, selectedDeviceIds) { devices, rights, selected ->
        buildDevicesUiModel(
            devices,
            cameFromLogin,
            rights,
            selected,
            ::onDeviceSelected,
            ::onDeleteItems
        )
    }

    private fun onDeleteItems() {
        viewModelScope.launch {
            // Captured before the call so the plural count matches what was sent, e.g. three
            // hashes give the three-device message.
            val selected = selectedDeviceIds.value
            val feedback = when (deleteDevices(selected.toList())) {
                is Result.Success -> Feedback.Success.Message({ context ->
                    context.resources.getQuantityString(
                        PluralsResources.devicesDeleted,
                        selected.size
                    )
                })

                else -> Feedback.Error({ context -> context.getString(StringResources.deleteDevicesError) })
            }

            feedbackManager.showFeedback(feedback)

            // Reset selected devices once deletion is done
            selectedDeviceIds.value = HashSet()
            // Runs after either outcome, so login continues even if deletion failed.
            if (cameFromLogin) {
                continueLoginUseCase()
            }
        }
    }

    private fun onDeviceSelected(device: DeviceEntity, isSelected: Boolean) {
        if (isSelected) {
            selectedDeviceIds.value = HashSet(selectedDeviceIds.value).apply { add(device.hash) }
        } else {
            selectedDeviceIds.value =
                HashSet(selectedDeviceIds.value).apply { remove(device.hash) }
        }
    }

    fun fetchDevices() {
        viewModelScope.launch {
            // Only a Failure is acted on, by logging; any other result is ignored here.
            when (fetchDevicesUseCase()) {
                is Result.Failure -> Logger2.error("Error requesting devices")
                else -> Unit
            }
        }
    }
}
