/*
 * Builds the TV player's side-sheet actions overlay. onCreate keeps the activity as the player
 * owner, and setupRows relies on it. setupRows trims the rows, gives the subscribe button scale
 * animations on focus, runs the M+ action on click, and shows the subscribe motion layout. That
 * layout is hidden while a row item is selected and shown again when the selection clears.
 * onDestroy drops the cached owner and layout, and mute and track-manager calls do nothing here.
 */
package tv.molotov.android.player.overlay

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.motion.widget.MotionLayout
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.model.business.getMPlusAction
import tv.molotov.model.handle

internal class TvActionsOverlay : ContentTvOverlay() {

    private var playerOwner2: PlayerOwner? = null
    private var motionLayout2: MotionLayout? = null

    override fun getLayoutId(): Int = R.layout.content_tv_actions_overlay

    override fun rowsContainerId(): Int = R.id.side_sheet_player_overlay

    override fun setupRows() {
        val rowsAdapter = getRowsAdapter() ?: return
        // Without the owner set in onCreate, no rows are trimmed and no listeners are set.
        playerOwner2 ?: return
        // Keeps only the first two rows
        rowsAdapter.removeItems(2, rowsAdapter.size() - 2)

        getOverlayRootView()?.findViewById<AppCompatImageButton>(R.id.btn_subscribe)?.let { btnSubscribe ->
            btnSubscribe.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                val context = v.context ?: return@OnFocusChangeListener
                val animation = if (hasFocus) {
                    val scaleUpAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_up_button)
                    btnSubscribe.startAnimation(scaleUpAnim)
                    scaleUpAnim
                } else {
                    val scaleDownAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_down_button)
                    btnSubscribe.startAnimation(scaleDownAnim)
                    scaleDownAnim
                }
                // fillAfter keeps the end scale, so the button stays enlarged while focused and
                // shrunk afterwards.
                animation.fillAfter = true
            }

            btnSubscribe.setOnClickListener { runMPlusAction() }
        }
        updateMPlusVisibility(true)

        // Selecting any item hides the subscribe block; a null selection shows it again.
        getRowsFragment()?.setOnItemViewSelectedListener { _, item, _, _ ->
            if (item != null) {
                updateMPlusVisibility(false)
            } else {
                updateMPlusVisibility(true)
            }
        }
    }

    private fun updateMPlusVisibility(isVisible: Boolean) {
        // Without an M+ action or a motion layout, the visibility stays as it is.
        val mPlusAction = playerOwner2?.dataRepository?.playerOverlay?.getMPlusAction() ?: return
        val motionLayout = findMotionLayout() ?: return
        motionLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun findMotionLayout(): MotionLayout? {
        // The first lookup is cached in motionLayout2 and later calls reuse it until onDestroy
        // clears it.
        return motionLayout2 ?: getOverlayRootView()?.findViewById<MotionLayout>(R.id.motion_layout_subscribe)?.also {
            motionLayout2 = it
        }
    }

    private fun runMPlusAction() {
        val mPlusAction = playerOwner2?.dataRepository?.playerOverlay?.getMPlusAction() ?: return
        if (mPlusAction.handle()) {
            (context as AppCompatActivity).finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the hosting activity isn't a PlayerOwner.
        playerOwner2 = activity as PlayerOwner
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing these references stops the destroyed fragment from holding the activity or old
        // views.
        playerOwner2 = null
        motionLayout2 = null
    }

    override fun setMuted(muted: Boolean) {
    }

    override fun setTrackManager(trackManager: TrackManager?) {
    }

    companion object {
        private val TAG3: String = TvActionsOverlay::class.java.simpleName
    }
}
