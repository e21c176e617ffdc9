/*
 * Adds or removes video content from the user's channel and reports each outcome twice: as the
 * returned result and as a ToggleState emitted on a shared flow that replays the latest event to
 * new collectors. Both directions read their payload from the content's add-to-user-channel
 * action. Errors from the use cases carry their own message. A thrown exception, such as a missing
 * payload, shows a generic localized message instead. A separate LiveData exposes whether the
 * channel feature flag is enabled.
 */
package tv.molotov.android.ui.mobile

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.mychannel.domain.usecase.AddToMyChannelUseCase
import tv.molotov.core.mychannel.domain.usecase.RegisterAlertingForMyChannelProgramUseCase
import tv.molotov.core.mychannel.domain.usecase.RemoveFromMyChannelUseCase
import tv.molotov.core.mychannel.domain.usecase.UnregisterAlertingForMyChannelProgramUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.model.business.VideoContent
import unnamed.R
import unnamed.Result as Result2

class MyChannelViewModel(
    val addToMyChannelUseCase: AddToMyChannelUseCase,
    val removeFromMyChannelUseCase: RemoveFromMyChannelUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val registerAlertingForMyChannelProgramUseCase: RegisterAlertingForMyChannelProgramUseCase,
    private val unregisterAlertingForMyChannelProgramUseCase: UnregisterAlertingForMyChannelProgramUseCase,
    private val resources: Resources,
) : ViewModel() {
    private val eventChannel = MutableSharedFlow<ToggleState>(1)
    val events = eventChannel.asSharedFlow()

    sealed class ToggleState(open val label: String) {
        data class Added(override val label: String) : ToggleState(label) // label = id
        data class Removed(override val label: String) : ToggleState(label) // label = id
        data class Failure(override val label: String) : ToggleState(label) // label = error
    }


    /**
     * The flag is read when the LiveData runs its block, not on each toggle.
     */
    val isMyChannelEnabled : LiveData<Boolean> = liveData { emit(isFeatureFlagEnabledUseCase(FeatureFlagEntity.MY_CHANNEL)) }


    /**
     * A missing action or payload throws here rather than yielding a value.
     */
    private fun getActionPayload(content: VideoContent, key: String) =
        requireNotNull(content.actionMap[key]?.payload).toString()


    /**
     * A null or omitted message falls back to the generic error string.
     */
    private suspend fun showError(message: String? = null) {
        val text = message ?: resources.getString(R.string.generic_error_message)
        eventChannel.emit(ToggleState.Failure(text))
    }

    suspend fun toggleForMyChannel(
        add: Boolean,
        content: VideoContent,

    ): Result2<DefaultErrorEntity, String> {
        return try {
            val payload = getActionPayload(content, VideoContent.ACTIONS_KEY_ADD_TO_USER_CHANNEL)
            val result =
                if (add) addToMyChannelUseCase(payload)
                else removeFromMyChannelUseCase(payload)


            // A success is reduced to the returned item's id, and an error is passed through
            // unchanged.
            val cb = when (result) {
                is Result2.Success -> Result2.Success(result.data.id)
                is Result2.Error -> Result2.Error(result.error)
            }

            if (cb is Result2.Success) {
                val label = cb.data
                eventChannel.emit(
                    if (add) ToggleState.Added(label)
                    else ToggleState.Removed(label)
                )
            }


            if (cb is Result2.Error)
                showError(cb.error.error)

            cb

        } catch (e: Exception) {
            // A missing payload throws in getActionPayload and ends up here. The generic Failure
            // is emitted, and the caller then receives an Error rather than an exception.
            showError()
            Result2.Error(DefaultErrorEntity.Unknown("Request payload cannot be null"))
        }
    }
}
