package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import tv.molotov.android.notification.domain.usecase.MessageFlow
import tv.molotov.core.authentication.domain.usecase.SaveRemoteAccessTokenUseCase

/**
 * Hands the player the messages pushed during playback, and keeps the remote access token of the
 * current stream session (cleared with an empty value when the session ends).
 */
class MessageViewModel(
    messageFlow: MessageFlow,
    private val saveRemoteAccessTokenUseCase: SaveRemoteAccessTokenUseCase
) : ViewModel() {

    val playerMessageFlow: Flow<PushMessage> = messageFlow

    fun setPlayerMessage(remoteAccessToken: String) {
        saveRemoteAccessTokenUseCase(remoteAccessToken)
    }
}
