/*
 * Player overlay for mobile playback that adds a bookmark button, a like button and a button that
 * opens the remote panel to the shared overlay behaviour. The remote button starts hidden, fades
 * in on show and out on animated hide, and follows the lock state, but only while the device is
 * online and the overlay is unlocked. The bookmark and like buttons are set up again whenever an
 * overlay is bound, and the bookmark again after each program action response.
 */
package tv.molotov.android.ui.mobile.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import tv.molotov.android.toolbox.OverlayHelper
import tv.molotov.android.tech.network.NetworkUtils
import tv.molotov.android.utils.ActionDescriptions
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.app.R
import tv.molotov.model.action.ActionRef
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.PlayerParams
import unnamed.BookmarkButtonBinder

class DefaultOverlayViewMobile : BaseOverlayView {

    override val overlayLayout: Int
        get() = R.layout.layout_player_overlay

    /**
     * Both are assigned in init, so reading them before init has run throws.
     */
    private lateinit var btnLike: ImageButton
    private lateinit var btnRemote: ImageButton

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init(context: Context) {
        super.init(context)

        // Bookmark and like
        btnBookmark = findViewById(R.id.btn_record)
        btnLike = findViewById(R.id.btn_like)

        // Show remote
        btnRemote = findViewById(R.id.btn_show_zapping)
        // The accessibility description comes from the open-remote action.
        btnRemote.contentDescription = ActionDescriptions.getDescription(ActionRef.OPEN_REMOTE)

        btnRemote.setOnClickListener(this)
        // Stays hidden until onShow or onLockChanged decides, so it never appears while locked or
        // offline.
        btnRemote.setVisibility(View.GONE)
    }

    override fun onHide() {
        super.onHide()
        btnRemote.setVisibility(View.GONE)
    }

    override fun onShow() {
        super.onShow()
        // A locked or offline overlay leaves the remote button hidden.
        if (locked) return
        val context = getContext()
        if (!NetworkUtils.isConnected(context)) return
        val anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)
        btnRemote.setVisibility(View.VISIBLE)
        btnRemote.startAnimation(anim)
    }

    override fun onLockChanged() {
        super.onLockChanged()
        // Offline, a lock change leaves the button alone; online, locking hides it and unlocking
        // shows it.
        if (!NetworkUtils.isConnected(getContext())) return
        btnRemote.setVisibility(if (locked) View.GONE else View.VISIBLE)
    }

    override fun onProgramActionResponse(response: ProgramActionResponse?, index: Int) {
        // Both arguments are ignored; any program action response rebinds the bookmark button with
        // the current overlay.
        setupBookmark()
    }

    private fun setupBookmark() {
        BookmarkButtonBinder.bind(btnBookmark, overlay, "player", BookmarkClickListener())

        // Hide button if no network
        if (!NetworkUtils.isConnected(getContext())) {
            // Offline, the bookmark is hidden after the bind has run; btnBookmark is nullable
            // here.
            btnBookmark?.visibility = View.GONE
        }
    }

    override fun onHideAnimated() {
        super.onHideAnimated()

        if (locked) return
        val context = getContext()
        if (!NetworkUtils.isConnected(context)) return
        val anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)
        btnRemote.startAnimation(anim)
        btnRemote.setVisibility(View.GONE)
    }

    override fun bindOverlay(overlay: PlayerOverlay, playerParams: PlayerParams) {
        super.bindOverlay(overlay, playerParams)
        // Until the base class reports the overlay ready, neither the bookmark nor the like button
        // is touched.
        if (!isOverlayReady()) return

        setupBookmark()

        // Setup Like button
        if (!NetworkUtils.isConnected(context)) {
            btnLike.setVisibility(View.GONE)
        } else {
            btnLike.setVisibility(View.VISIBLE)
        }
        // The like button is set up against the activity that hosts this view.
        OverlayHelper.setupLikeButton(ActivityUtils.getActivity(this), overlay, btnLike)
    }
}
