/*
 * Declares the player state that overlays share and may change, such as paywall, stream volume,
 * player params and overlay, together with calls that register overlays, signal param and overlay
 * changes, and save state into a bundle.
 */
package tv.molotov.android.player.data

import android.content.Intent
import android.os.Bundle
import tv.molotov.android.player.overlay.BaseOverlayFragment
import tv.molotov.model.player.FrictionNetworkModel
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.VideoTrackerConfig
import tv.molotov.model.player.WatchNextEpisode
import tv.molotov.model.response.AssetPaywallResponse
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.PlayerConfig

interface PlayerDataRepository {
    var paywall: AssetPaywallResponse?
    var streamVolume: Int?
    var videoTrackerConfig: VideoTrackerConfig?
    var playerParams: PlayerConfig?
    var watchNextEpisode: WatchNextEpisode?
    var playerOverlay: PlayerOverlay?
    var favoriteValue: Boolean
    /**
     * Declared as val, so the flow object itself stays fixed while callers set, read or collect
     * its value, which may be null.
     */
    val frictionFlow: MutableStateFlow<FrictionNetworkModel?>
    var showDebugLayout: Boolean
    var pinInput: String?
    fun saveDataTo(intent: Intent, destination: Bundle, positionMs: Long, switchingStream: Boolean)
    /**
     * Subscription works on the overlay base type, so any overlay fragment can register and later
     * unregister.
     */
    fun subscribeToChanges(overlay: BaseOverlayFragment)
    fun unSubscribeToChanges(overlay: BaseOverlayFragment)
    fun onPlayerParamsChanges()
    fun onPlayerOverlayChanges()

}
