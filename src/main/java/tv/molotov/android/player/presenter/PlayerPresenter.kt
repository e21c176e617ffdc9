/*
 * Declares the contract for driving playback around an ExoPlayer, exposing a PlayerController, a
 * nullable player and the previous and next program actions. It also holds settable tracker and
 * watch-next callbacks. Members are grouped by region into lifecycle, playback, misc and unsorted
 * calls, with a few left ungrouped at the end.
 */
package tv.molotov.android.player.presenter

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.WatchNextCallback
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.model.action.Action
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.player.controller.ComponentListener
import tv.molotov.player.controller.PlayerController
import tv.molotov.player.tracking.VideoTrackerCallback
import unnamed.DebugLayerHelper
import unnamed.PlayerConfig
import unnamed.PlayerError

interface PlayerPresenter {

    /**
     * Used only as the argument of startSeekLoop; NONE is a third value besides the two seek
     * directions.
     */
    enum class SeekDirection {
        FAST_FORWARD,
        REWIND,
        NONE
    }

    val controller: PlayerController
    /**
     * Nullable, so callers must handle there being no player instance.
     */
    val player: ExoPlayer?
    val previousProgramAction: Action?
    val nextProgramAction: Action?

    var tracker: VideoTrackerCallback
    /**
     * Declared var, so the watch-next callback can be replaced after construction.
     */
    var watchNextCallback: WatchNextCallback

    //region lifecycle
    fun retrieveData(bundle: Bundle, newStream: Boolean)

    fun saveDataTo(outState: Bundle, switchingStream: Boolean, positionMs: Long)

    fun initializePlayer()

    fun removeCallbacks()

    /**
     * Overloaded: this variant takes no arguments, while the other also takes a nullable
     * ComponentListener and a reason string.
     */
    fun releasePlayer()

    fun restartPlayerAfterError()

    fun releasePlayer(componentListener: ComponentListener?, reason: String)

    fun closePlayer(reason: String)

    //endregion

    //region playback
    fun startProgressAutomation()

    fun updateProgress()

    fun stopProgressAutomation()

    fun isPlayBackStateEnded(): Boolean

    fun playerParamsChanged(
        playerOverlay: PlayerOverlay?,
        playerParams: PlayerConfig
    )

    fun onStateChanged(playWhenReady: Boolean)

    fun next(reason: String)

    fun previous(reason: String)

    fun fastForward()

    fun rewind()

    fun togglePlayPause()

    fun backToLive()

    /**
     * Returns a Boolean, unlike fastForward and rewind, which return nothing.
     */
    fun startOver(): Boolean

    fun skipAd(): Boolean

    fun loadNextStream(): Boolean

    fun loadPrevContent(): Boolean

    fun isLiveStream(): Boolean
    //endregion

    //region misc

    fun showRestartDialog()

    fun subtitleTrack()

    fun audioTrack()

    fun trackAudioGain()

    fun trackAudioLoss()

    fun trackNewStream()

    fun trackAppStopped()

    fun bindWatchNext()

    //endregion

    //region unsorted
    fun hideSplash(ivSplash: ImageView, duration: Long)

    fun startCloseTimer()

    fun stopCloseTimer()

    /**
     * Paired with stopSeekLoop, which takes no direction.
     */
    fun startSeekLoop(direction: SeekDirection)

    fun stopSeekLoop()

    fun currentPaywallDuration(): Int

    fun startPaywallTimer()

    fun stopPaywallTimer()

    fun resetPaywallDuration()

    fun setDebugLayerHelper(debugLayerHelper: DebugLayerHelper)

    fun handleError(activity: Activity, playerError: PlayerError)

    fun onTrackChanged(trackManager: TrackManager, isVideoEnabled: Boolean)

    //endregion

    fun setShouldAutoPlay(shouldAutoPlay: Boolean)

    fun stopPing()


    fun recordAction(activity: Activity)

    fun refreshLive(playerOverlay: PlayerOverlay)


    fun showTrackDialog()

    /**
     * Takes the position in milliseconds, the same unit used by saveDataTo and
     * saveCurrentPosition.
     */
    fun canShowWatchNext(positionMs: Long): Boolean


    fun pause()
    fun play()
    /**
     * Takes its data from an AssetEntity, whereas retrieveData reads a Bundle.
     */
    fun retrieveDataFromAsset(asset: AssetEntity)
    fun toggleAspectRatio()
    fun saveCurrentPosition(currentPositionMs: Long)
}
