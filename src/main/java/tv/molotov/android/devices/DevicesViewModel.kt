/*
 * Runs a device-management screen: it merges the device list, user rights and the current
 * selection into one UI model, and lets the user tick devices and delete them in one batch. The
 * selection lives in a state flow that the combined model observes, so each tick re-renders the
 * screen. Deleting reports the outcome through the feedback manager, then clears the selection.
 */
package tv.molotov.android.devices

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
import unnamed.FeedbackMessage
import unnamed.Result as Result2
import unnamed.logError

class DevicesViewModel(
    private val shouldContinueLogin: Boolean,
    private val fetchDevicesUseCase: FetchDevicesUseCase,
    private val deleteDevices: DeleteDevicesUseCase,
    deviceFlow: DeviceFlow,
    userRightsFlow: UserRightsFlow,
    private val continueLoginUseCase: ContinueLoginUseCase,
    private val feedbackManager: FeedbackManager,
) : ViewModel() {

    /**
     * Writers always assign a fresh HashSet rather than mutating this one, since a state flow
     * emits only when the new value is unequal to the old.
     */
    private val selectedDevices = MutableStateFlow<HashSet<String>>(hashSetOf())

    /**
     * Recomputed whenever any of the three flows emits; the two callbacks handed to toUiModel are
     * how the UI reports selection and delete taps.
     */
    val uim = combine(
        deviceFlow,
        userRightsFlow,
        selectedDevices
    ) { devices, userRights, selected ->
        toUiModel(devices, shouldContinueLogin, userRights, selected, ::onDeviceSelected, ::onDeleteItems)
    }

    fun fetchDevices() {
        viewModelScope.launch {
            // Failures are only logged; no feedback is shown to the user here.
            if (fetchDevicesUseCase() is Result2.Error) {
                logError("Error requesting devices")
            }
        }
    }

    private fun onDeleteItems() {
        viewModelScope.launch {
            // Snapshot taken before the suspending delete, so with three ids selected the success
            // text uses the plural for three.
            val selected = selectedDevices.value
            val result = deleteDevices(selected.toList())
            feedbackManager.showFeedback(
                if (result is Result2.Success) {
                    FeedbackMessage.Success.Default { context ->
                        context.resources.getQuantityString(
                            R.plurals.devices_remove_success,
                            selected.size
                        )
                    }
                } else {
                    FeedbackMessage.Error { context -> context.getString(R.string.settings_device_deleted_error) }
                }
            )
            // Cleared whatever the delete result was.
            selectedDevices.value = hashSetOf()
            // During login, deleting devices resumes the login flow.
            if (shouldContinueLogin) {
                continueLoginUseCase()
            }
        }
    }

    /**
     * Re-adding a present id or removing an absent one yields an equal set, so the flow does not
     * emit.
     */
    private fun onDeviceSelected(device: DeviceEntity, selected: Boolean) {
        if (selected) {
            selectedDevices.value = HashSet(selectedDevices.value).apply {
                add(device.deviceId)
            }
        } else {
            selectedDevices.value = HashSet(selectedDevices.value).apply {
                remove(device.deviceId)
            }
        }
    }
}
