/*
 * Drives the mobile player's action overlay: the favorite, record, remote and reverse-EPG buttons,
 * and the subscribe block. bindViews assigns the lateinit views and creates the favorite binder,
 * so it has to run before the other methods that touch them. onPlayerParamsChanged refreshes the
 * record button and binds the favorite state from the owner's data repository, and it writes each
 * toggle back to that repository. hideControls, onHidden, lock and unlock show or hide the remote
 * and reverse buttons based on network, lock state, paywall and live status. A tooltip for the
 * reverse button keeps appearing until it is tapped, and each dismissal is recorded through
 * DismissalStore under a fixed key.
 */
package tv.molotov.android.player.overlay

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.getMPlusAction
import tv.molotov.model.handle
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.tooltip.ReverseEpgTooltipMobile
import unnamed.LikeLabelResolver
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.VideoButtonBinder
import unnamed.DismissalStore
import unnamed.FavoriteButtonViewBinder
import unnamed.NetworkChecker
import unnamed.PlayerConfig

internal class MobileActionsOverlay : ContentMobileOverlay() {

    private lateinit var btnFavorite: ImageButton
    private lateinit var btnRemote: ImageButton
    private lateinit var btnReverse: ImageButton
    private lateinit var overlayConstraint: ConstraintLayout
    private lateinit var btnSubscribe: AppCompatButton
    private lateinit var motionSubscribe: MotionLayout
    private lateinit var reverseEpgTooltip: ReverseEpgTooltipMobile
    private lateinit var favoriteButtonViewBinder: FavoriteButtonViewBinder

    override fun getLayoutId(): Int = R.layout.content_mobile_actions_overlay

    override fun onPlayerParamsChanged(playerParams: PlayerConfig?) {
        super.onPlayerParamsChanged(playerParams)
        // Nothing is refreshed when the fragment isn't added, there is no player owner, or the
        // owner holds no player overlay.
        if (!isAdded) {
            return
        }

        val owner = getPlayerOwner() ?: return
        owner.dataRepository.playerOverlay ?: return

        refreshPlayerOverlay()

        // A null context counts as connected, so the favorite button stays visible in that case.
        val hasNetwork = context?.let { NetworkChecker.isConnected(it) } ?: true
        if (!hasNetwork) {
            btnFavorite.visibility = View.GONE
        } else {
            btnFavorite.visibility = View.VISIBLE
            val favoriteQueryResponse = owner.dataRepository.favoriteValue
            // The callback stores each new value back into the repository, so the next bind starts
            // from it; only additions (true) are tracked, and removals are not.
            favoriteButtonViewBinder.bind(
                owner.dataRepository.playerOverlay,
                initialFavoriteValue = favoriteQueryResponse
            ) { favoriteValue ->
                getPlayerOwner()!!.dataRepository.favoriteValue = favoriteValue
                if (favoriteValue) {
                    ActionTracker.trackFavoriteAdded(getPlayerOwner()!!.dataRepository.playerOverlay)
                }
            }
        }
    }

    private fun refreshPlayerOverlay() {
        val owner = getPlayerOwner()
        val isPayWall = owner?.dataRepository?.paywall != null
        // The record button is bound only without a paywall and when both the button and the
        // overlay exist; otherwise it keeps whatever binding it already had.
        if (!isPayWall) {
            val button = recordButton
            val overlay = getPlayerOwner()?.dataRepository?.playerOverlay
            if (button != null && overlay != null) VideoButtonBinder.bind(button, overlay, FROM_PLAYER, null)
        }
    }

    private fun setReverseVisibility(show: Boolean, isLive: Boolean) {
        val hasNetwork = context?.let { NetworkChecker.isConnected(it) } ?: true
        // This sets the record button, not btnReverse: it shows only when connected, show and
        // isLive are all true. For example, live content behind a paywall gives show=false, so the
        // button is GONE.
        recordButton?.visibility = if (hasNetwork && show && isLive) View.VISIBLE else View.GONE
    }

    private fun shouldShowReverseEpgTooltip(): Boolean {
        // Without a context the tooltip is never shown.
        val context = context ?: return false
        return DismissalStore.shouldShow(context, REVERSE_EPG_TOOLTIP)
    }

    private fun setMotionSubscribeVisible(showSubscribe: Boolean) {
        val owner = getPlayerOwner()
        val overlay = owner?.dataRepository?.playerOverlay
        val mPlusAction = overlay?.getMPlusAction()
        // Without an M+ action the subscribe block keeps its current visibility
        if (mPlusAction != null) {
            motionSubscribe.visibility = if (showSubscribe) View.VISIBLE else View.GONE
        }
    }

    private fun showReverseEpgTooltip() {
        reverseEpgTooltip.visibility = View.VISIBLE
        // A tap records the dismissal under REVERSE_EPG_TOOLTIP, the same key
        // shouldShowReverseEpgTooltip queries.
        reverseEpgTooltip.setOnClickListener {
            reverseEpgTooltip.visibility = View.GONE
            DismissalStore.markDismissed(reverseEpgTooltip.context, REVERSE_EPG_TOOLTIP)
        }
    }

    private fun runMPlusAction() {
        val value = getPlayerOwner()?.dataRepository?.playerOverlay
        val mPlusAction = value?.getMPlusAction()
        // The hosting activity is finished only when handle() returns true; the context is cast to
        // AppCompatActivity for that.
        if (mPlusAction?.handle() == true) {
            (context as AppCompatActivity).finish()
        }
    }

    /** While the ad's click-through button shows, the subscribe call-to-action leaves it the room. */
    fun applyAdClickThroughLayout(clickThroughVisible: Boolean) {
        // This can be called before bindViews has assigned motionSubscribe, so it returns early
        // until then.
        if (!this::motionSubscribe.isInitialized) return
        if (clickThroughVisible) {
            motionSubscribe.visibility = View.GONE
        } else {
            // Once the click-through goes away, the subscribe block comes back only with no
            // paywall and an existing M+ action.
            setMotionSubscribeVisible(getPlayerOwner()?.dataRepository?.paywall == null)
        }
    }

    override fun setMuted(muted: Boolean) {
        // Muted gets a translucent background; resource 0 clears it.
        overlayConstraint.setBackgroundResource(if (muted) R.drawable.bg_wht_transparent else 0)
    }

    override fun bindViews(view: View) {
        super.bindViews(view)

        // Unlike the other views, recordButton is assigned without !!, so a layout lacking
        // record_btn leaves it null and the record helpers skip it.
        recordButton = view.findViewById(R.id.record_btn)
        btnFavorite = view.findViewById(R.id.favorite_btn)!!
        overlayConstraint = view.findViewById(R.id.play_overlay_consraint)!!
        motionSubscribe = view.findViewById(R.id.motion_layout_subscribe)!!
        btnSubscribe = view.findViewById(R.id.btn_subscribe)!!
        reverseEpgTooltip = view.findViewById(R.id.reverse_epg_tooltip)!!
        btnSubscribe.setOnClickListener {
            runMPlusAction()
        }

        btnRemote = view.findViewById(R.id.btn_open_remote)!!
        btnRemote.contentDescription = LikeLabelResolver.getLabel(ActionRef.OPEN_REMOTE)
        btnRemote.setOnClickListener(clickListener)
        btnRemote.visibility = View.GONE

        btnReverse = view.findViewById(R.id.btn_open_reverse)!!
        btnReverse.contentDescription = LikeLabelResolver.getLabel(ActionRef.OPEN_REMOTE)
        // Tapping reverse also dismisses the tooltip permanently, then forwards to the shared
        // clickListener.
        btnReverse.setOnClickListener {
            reverseEpgTooltip.visibility = View.GONE
            DismissalStore.markDismissed(reverseEpgTooltip.context, REVERSE_EPG_TOOLTIP)
            clickListener.onClick(it)
        }

        btnReverse.visibility = View.GONE

        // The favorite binder is built only after btnFavorite is assigned; onPlayerParamsChanged
        // uses it.
        favoriteButtonViewBinder = FavoriteButtonViewBinder(
            btnFavorite,
            null,
            this
        )
    }

    override fun hideControls() {
        super.hideControls()

        // While locked, none of the buttons change; onHidden follows the same rule.
        if (isLockActive) {
            return
        }
        val context = context ?: return

        val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        val hasNetwork = NetworkChecker.isConnected(context)
        // When offline, remote and reverse keep their current visibility here, though remote is
        // decided again below.
        if (hasNetwork) {
            btnRemote.visibility = View.VISIBLE
            btnRemote.startAnimation(animation)
            btnReverse.visibility = if (hasReverseEpg()) View.VISIBLE else View.GONE
            btnReverse.startAnimation(animation)
        }

        val withoutPayWall = getPlayerOwner()?.dataRepository?.paywall == null
        val isLive = getPlayerOwner()?.dataRepository?.playerParams?.isLive() ?: false

        setReverseVisibility(withoutPayWall, isLive)
        setMotionSubscribeVisible(withoutPayWall)

        // This overrides the network-based remote visibility set above: the button shows whenever
        // the overlay has a remote program URL, even when offline.
        if (getPlayerOwner()?.dataRepository?.playerOverlay?.remoteProgramAction?.url != null) {
            btnRemote.visibility = View.VISIBLE
        } else {
            btnRemote.visibility = View.GONE
        }

        val params = getPlayerOwner()?.dataRepository?.playerParams
        if (params?.isLive() != true) {
            return
        }

        // The tooltip needs live content and a reverse button that ended up visible. For example,
        // live content without reverse EPG leaves the button GONE, so there is no tooltip.
        if (btnReverse.visibility == View.VISIBLE && shouldShowReverseEpgTooltip()) {
            showReverseEpgTooltip()
        }
    }

    override fun unlock() {
        super.unlock()

        context?.let {
            if (NetworkChecker.isConnected(it)) {
                btnRemote.visibility = View.VISIBLE
            }

            if (NetworkChecker.isConnected(it)) {
                btnReverse.visibility = if (hasReverseEpg()) View.VISIBLE else View.GONE
            }
        }

        // The subscribe button comes back regardless of network, whereas remote and reverse need a
        // connection.
        btnSubscribe.visibility = View.VISIBLE
    }

    override fun lock() {
        super.lock()

        btnRemote.visibility = View.GONE
        btnReverse.visibility = View.GONE
        btnSubscribe.visibility = View.GONE
    }

    override fun onHidden() {
        super.onHidden()

        if (isLockActive) {
            return
        }
        val context = context ?: return
        val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)

        // Each fade-out starts before GONE is set.
        btnRemote.startAnimation(animation)
        btnRemote.visibility = View.GONE

        btnReverse.startAnimation(animation)
        btnReverse.visibility = View.GONE
    }

    override fun onOverlayHidden(playerOverlay: PlayerOverlay?) {
        super.onOverlayHidden(playerOverlay)
    }

    companion object {
        private const val FROM_PLAYER = "player"
        private const val REVERSE_EPG_TOOLTIP = "reverse_epg_tooltip"
    }
}
