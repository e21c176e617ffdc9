/*
 * Drives the player's control row: bindActions wraps each playback action in an ActionBinder tied
 * to this presenter, and the two overrides then pass events on to those binders. Every binder
 * stays null until bindActions runs, so earlier calls reach only the base PlayerRow.
 * onParamChanged pushes the repository's current overlay to all eleven created binders, while
 * onFocusChanged forwards playWhenReady to only seven of them.
 */
package tv.molotov.android.player.row

import android.app.Activity
import tv.molotov.android.player.AutoHideCallback
import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.android.player.friction.ui.FrictionCallback
import tv.molotov.android.player.row.action.FastForwardAction
import tv.molotov.android.player.row.action.LikeAction
import tv.molotov.android.player.row.action.NextEpisodeAction
import tv.molotov.android.player.row.action.PipAction
import tv.molotov.android.player.row.action.RecordAction
import tv.molotov.android.player.row.action.ReplayAction
import tv.molotov.android.player.row.action.RewindAction
import tv.molotov.android.player.row.action.SkipNextAction
import tv.molotov.android.player.row.action.SkipPreviousAction
import tv.molotov.android.player.row.action.StartOverAction
import tv.molotov.android.player.row.action.SubtitleAction
import tv.molotov.model.business.isSingleEpisode
import tv.molotov.player.controller.PlayerController

class
ActionRowPresenter(
    val controller: PlayerController,
    val onActionListener: CustomOnActionClickedListener,
    private val playerDataRepository: PlayerDataRepository,
    val frictionCallback: FrictionCallback,
    val autoHideCallback: AutoHideCallback
) : PlayerRow(onActionListener) {

    var thumbnailBinder: ActionBinder? = null
        private set
    var seekBinder: ActionBinder? = null
        private set
    var nextEpisodeBinder: ActionBinder? = null
        private set
    var shareBinder: ActionBinder? = null
        private set
    var favoriteBinder: ActionBinder? = null
        private set
    var qualityBinder: ActionBinder? = null
        private set
    var pauseBinder: ActionBinder? = null
        private set
    var volumeBinder: ActionBinder? = null
        private set
    var singleEpisodeBinder: ActionBinder? = null
        private set
    // Holds the like action and, unlike the other binders, has no public getter.
    private var subtitleBinder: ActionBinder? = null
    var forwardBinder: ActionBinder? = null
        private set
    // The TV row has no cast action: its cast button stays unbound.
    val castBinder: ActionBinder? = null

    // Runs the base handling first; the thumbnail, seek, share and favorite binders get no
    // setActive call, and the safe calls skip binders that are not bound yet.
    override fun onFocusChanged(playWhenReady: Boolean) {
        super.onFocusChanged(playWhenReady)
        nextEpisodeBinder?.setActive(playWhenReady)
        qualityBinder?.setActive(playWhenReady)
        pauseBinder?.setActive(playWhenReady)
        volumeBinder?.setActive(playWhenReady)
        singleEpisodeBinder?.setActive(playWhenReady)
        subtitleBinder?.setActive(playWhenReady)
        forwardBinder?.setActive(playWhenReady)
    }

    // The argument is ignored: the overlay always comes from the constructor's repository, and the
    // base class gets the inherited dataRepository only after every binder has been updated.
    override fun onParamChanged(ignore: PlayerDataRepository?) {
        val overlay = playerDataRepository.playerOverlay
        thumbnailBinder?.updateState2(overlay)
        seekBinder?.updateState2(overlay)
        nextEpisodeBinder?.updateState2(overlay)
        shareBinder?.updateState2(overlay)
        favoriteBinder?.updateState2(overlay)
        qualityBinder?.updateState2(overlay)
        pauseBinder?.updateState2(overlay)
        volumeBinder?.updateState2(overlay)
        singleEpisodeBinder?.updateState2(overlay)
        subtitleBinder?.updateState2(overlay)
        forwardBinder?.updateState2(overlay)
        super.onParamChanged(dataRepository)
    }

    // Must run before the row does anything useful; dataRepository is set first so that the
    // closing onParamChanged hands this same repository to the base class.
    fun bindActions(activity: Activity) {
        dataRepository = playerDataRepository
        thumbnailBinder = ActionBinder(SkipPreviousAction(activity), this)
        seekBinder = ActionBinder(RewindAction(activity), this)
        nextEpisodeBinder = ActionBinder(NextEpisodeAction(activity), this)
        shareBinder = ActionBinder(FastForwardAction(activity), this)
        favoriteBinder = ActionBinder(SkipNextAction(activity), this)
        qualityBinder = ActionBinder(StartOverAction(activity), this)
        pauseBinder = ActionBinder(ReplayAction(activity), this)
        volumeBinder = ActionBinder(SubtitleAction(activity), this)
        // The single-episode flag is read from the overlay once, here; later overlay changes reach
        // this binder only through updateState2, not by rebuilding the action.
        singleEpisodeBinder =
            ActionBinder(RecordAction(activity, getOverlay().isSingleEpisode()), this)
        subtitleBinder = ActionBinder(LikeAction(activity), this)
        forwardBinder = ActionBinder(PipAction(activity), this)
        // Syncs every newly created binder with the current overlay right away.
        onParamChanged(null)
    }
}
