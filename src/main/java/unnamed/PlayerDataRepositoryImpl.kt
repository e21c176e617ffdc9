package unnamed

import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.android.player.overlay.BaseOverlayFragment
import tv.molotov.model.player.FrictionNetworkModel
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.VideoTrackerConfig
import tv.molotov.model.player.WatchNextEpisode
import tv.molotov.model.response.AssetPaywallResponse

/**
 * The player screen's state, kept for its overlays: they subscribe to be told when the playback
 * config or the overlay changes. saveDataTo writes the state under the keys that the presenter's
 * retrieveData reads back, so a recreated screen resumes where it was.
 */
class PlayerDataRepositoryImpl : PlayerDataRepository {
    override var paywall: AssetPaywallResponse? = null
    override var streamVolume: Int? = null
    override var videoTrackerConfig: VideoTrackerConfig? = null
    override var playerParams: PlayerConfig? = null
    override var watchNextEpisode: WatchNextEpisode? = null
    override var playerOverlay: PlayerOverlay? = null
        // The favourite buttons start from the account's state of the overlay's programme.
        set(value) {
            field = value
            favoriteValue = value?.isAddedInFavorites() == true
        }
    override var favoriteValue: Boolean = false
    override val frictionFlow = MutableStateFlow<FrictionNetworkModel?>(null)
    override var showDebugLayout: Boolean = false
    override var pinInput: String? = null

    private val subscribers = LinkedHashSet<BaseOverlayFragment>()

    override fun saveDataTo(intent: Intent, destination: Bundle, positionMs: Long, switchingStream: Boolean) {
        playerParams?.let {
            // A new stream starts at its own position; the same stream resumes where it was.
            if (!switchingStream) it.position = positionMs
            destination.putString("player_param", ActionSerializer.serialize(it))
        }
        playerOverlay?.let { destination.putString("player_overlay", ActionSerializer.serialize(it)) }
        videoTrackerConfig?.let { destination.putString("video_tracker", ActionSerializer.serialize(it)) }
        paywall?.let { destination.putString("paywall", ActionSerializer.serialize(it)) }
        frictionFlow.value?.let { destination.putString("friction", ActionSerializer.serialize(it)) }
        intent.putExtras(destination)
    }

    override fun subscribeToChanges(overlay: BaseOverlayFragment) {
        subscribers.add(overlay)
    }

    override fun unSubscribeToChanges(overlay: BaseOverlayFragment) {
        subscribers.remove(overlay)
    }

    override fun onPlayerParamsChanges() {
        subscribers.toList().forEach { it.onPlayerParamsChanged(playerParams) }
    }

    override fun onPlayerOverlayChanges() {
        subscribers.toList().forEach { it.onOverlayChanged(playerOverlay) }
    }
}
