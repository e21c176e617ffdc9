/*
 * Mobile player overlay that finds its buttons in the layout and then shows or hides the remote,
 * record, favorite and subscribe controls. Those choices come from the owner's data repository
 * (paywall, player overlay, player params and favorite value) and from
 * DeviceCapabilities.supportRemote. bindViews must run first, because the other methods use the
 * lateinit views it assigns. Parameter changes bind the favorite and record buttons, onPlayerReady
 * fades the remote button in and sets record and subscribe visibility, and the lock methods hide
 * and restore controls.
 */
package tv.molotov.android.player.overlay

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import tv.molotov.android.component.FavoriteButtonViewBinder
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.getMPlusAction
import tv.molotov.model.handle
import tv.molotov.model.player.PlayerOverlay

import unnamed.LikeLabelResolver
import unnamed.DeviceCapabilities
import unnamed.EventTracker
import unnamed.PlayerConfig as PlayerParams
import unnamed.R
import unnamed.RecordButtonHelper

class DefaultOverlayMobile : ContentMobileOverlay() {
    companion object {

    }

    private lateinit var subscribeButton: AppCompatButton
    private lateinit var subscribeMotionLayout: MotionLayout
    private lateinit var favoriteButton: ImageButton
    private lateinit var overlayLayout2: ConstraintLayout
    private lateinit var remoteButton: ImageButton
    private lateinit var favoriteBinder: FavoriteButtonViewBinder

    override fun getLayoutResId(): Int = R.layout.player_overlay_default_mobile

    override fun bindViews(view: View) {
        super.bindViews(view)

        recordButton = view.findViewById(R.id.btn_record)
        favoriteButton = view.findViewById(R.id.btn_favorite)
        overlayLayout2 = view.findViewById(R.id.overlay_constraintLayout)
        remoteButton = view.findViewById(R.id.btn_show_zapping)
        subscribeMotionLayout = view.findViewById(R.id.motion_subscribe)
        subscribeButton = view.findViewById(R.id.btn_subscribe)
        // The remote button starts hidden; onPlayerReady or unlockControls shows it when the
        // device supports remote.
        subscribeButton.setOnClickListener { onSubscribeClick(it) }
        remoteButton.contentDescription = LikeLabelResolver.getLabel(ActionRef.OPEN_REMOTE)
        remoteButton.setOnClickListener(getTileEventListenerOrClick())
        remoteButton.isVisible = false

        // The binder is created with no data here; it only gets overlay data and a favorite value
        // in onPlayerParamsChanged.
        favoriteBinder = FavoriteButtonViewBinder(favoriteButton, null, this)
    }

    override fun onOverlayChanged(overlay: PlayerOverlay?) {
        super.onOverlayChanged(overlay)
    }

    override fun onPlayerParamsChanged(playerParams: PlayerParams?) {
        super.onPlayerParamsChanged(playerParams)

        // Nothing below runs unless the fragment is added and both the owner and its player
        // overlay are non-null.
        if (!isAdded) return

        owner ?: return
        owner!!.getDataRepository().playerOverlay ?: return

        showRemoteHint()

        // Without remote support the favorite button is hidden and left unbound. Otherwise a
        // toggle writes the new value back to the repository, and it tracks an event only when the
        // value becomes true.
        if (!DeviceCapabilities.supportRemote(context)) {
            favoriteButton.isVisible = false
        } else {
            favoriteButton.isVisible = true
            val favorite = owner!!.getDataRepository().favoriteValue
            favoriteBinder.bind(
                owner!!.getDataRepository().playerOverlay,
                isFavorite = favorite,
                onFavoriteChanged = { value ->
                    owner!!.getDataRepository().favoriteValue = value
                    if (value) {
                        EventTracker.trackFavorite(owner!!.getDataRepository().playerOverlay)
                    }
                },
            )
        }
    }

    private fun showRemoteHint() {
        // The record button is set up only when no paywall is stored; with a paywall it keeps its
        // earlier state.
        if (owner?.getDataRepository()?.paywall == null) {
            RecordButtonHelper.setupRecordButton(recordButton, owner?.getDataRepository()?.playerOverlay, "player", null)
        }
    }

    private fun updateRemoteVisibility(
        noPaywall: Boolean,
        actionEnabled: Boolean,
    ) {
        recordButton ?: return
        // The record button is visible only when all three hold. For example, with remote support
        // and actions enabled, a present paywall still hides it.
        recordButton!!.isVisible =
            DeviceCapabilities.supportRemote(context) &&
                    actionEnabled &&
                    noPaywall
    }

    private fun updateSubscribeVisibility(
        noPaywall: Boolean,
    ) {
        val mPlusAction = owner?.getDataRepository()?.playerOverlay?.let { getMPlusAction(it) }
        // When there is no overlay or no getMPlusAction result, the subscribe layout keeps its
        // current visibility.
        if (mPlusAction != null) {
            subscribeMotionLayout.isVisible = noPaywall
        }
    }

    override fun onPlayerReady() {
        super.onPlayerReady()

        // While locked, the controls stay as lockControls left them.
        if (isLocked) return

        val context = context ?: return
        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        if (DeviceCapabilities.supportRemote(context)) {
            remoteButton.isVisible = true
            remoteButton.startAnimation(fadeInAnimation)
        }

        val currentPaywall = owner?.getDataRepository()?.paywall
        // A null owner, repository or params counts as false, so the record button is hidden.
        val actionEnabled = owner?.getDataRepository()?.playerParams?.containsAction() == true

        updateRemoteVisibility(currentPaywall == null, actionEnabled)
        updateSubscribeVisibility(currentPaywall == null)
    }

    private fun onSubscribeClick(view: View) {
        handleMPlusAndFinish()
    }

    private fun handleMPlusAndFinish() {
        val mPlusAction =
            owner?.getDataRepository()?.playerOverlay?.let { getMPlusAction(it) } ?: return
        // The activity finishes only when handle() returns true.
        if (mPlusAction.handle()) (context as AppCompatActivity).finish()
    }

    override fun animateRemoteOut() {
        super.animateRemoteOut()

        // While locked, only the superclass step runs.
        if (isLocked) return

        val context = context ?: return

        val fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        remoteButton.startAnimation(fadeOutAnimation)
        remoteButton.isVisible = false
    }

    override fun lockControls() {
        super.lockControls()

        // lockControls hides the subscribe button and the remote button; unlockControls always
        // shows the subscribe button again but the remote button only with remote support.
        remoteButton.isVisible = false
        subscribeButton.isVisible = false
    }

    override fun unlockControls() {
        super.unlockControls()

        if (DeviceCapabilities.supportRemote(context)) {
            remoteButton.isVisible = true
        }
        subscribeButton.isVisible = true
    }

    override fun setHighlighted(highlighted: Boolean) {
        // Resource 0 clears the background, so unhighlighting removes the green rectangle.
        overlayLayout2.setBackgroundResource(
            if (highlighted) R.drawable.green_rectangle else 0
        )
    }
}
