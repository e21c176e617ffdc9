/*
 * Builds the mobile player overlay from layout_player_overlay, with bookmark, like and remote
 * buttons on top of BaseOverlayView. Each overridden hook calls super first and then adjusts its
 * own buttons. On TV (App.isTv) these buttons are kept hidden. The remote button is also left
 * alone while the overlay is locked. bindOverlay and onProgramActionResponse both go through
 * setupBookmark, so the bookmark button is rebound to the current overlay each time.
 */
package tv.molotov.android.player

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import tv.molotov.android.App
import tv.molotov.android.action.ActionBinder
import tv.molotov.android.toolbox.BookmarkToolbox
import tv.molotov.android.utils.ActionDescriptions
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.action.ActionRef
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.PlayerParams

/**
 * Handles the player overlay view specific for mobile.
 */
class DefaultOverlayViewMobile : BaseOverlayView {

    /** Button to like the current program. */
    private lateinit var btnLike: ImageButton
    /** Button to display a remote controller to switch between channels. */
    private lateinit var btnRemote: ImageButton

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getOverlayLayout(): Int {
        return R.layout.layout_player_overlay
    }

    override fun initViews(context: Context) {
        super.initViews(context)

        // The cast to ImageButton? keeps btnBookmark nullable, so a layout without btn_record
        // leaves it null; setupBookmark handles that with ?. calls.
        btnBookmark = findViewById(R.id.btn_record) as ImageButton?
        btnLike = findViewById(R.id.btn_like)
        btnRemote = findViewById(R.id.btn_show_zapping)
        btnRemote.contentDescription = ActionDescriptions.getDescription(ActionRef.OPEN_REMOTE)
        // The overlay itself is the click listener, so the remote button's tap is handled in this
        // view's onClick.
        btnRemote.setOnClickListener(this)

        // Hidden from the start on TV, and every later hook returns early on TV, so it never
        // becomes visible there.
        if (App.isTv) {
            btnRemote.visibility = View.GONE
        }
    }

    override fun hideRemoteButton() {
        super.hideRemoteButton()

        if (App.isTv) {
            return
        }
        btnRemote.visibility = View.GONE
    }

    override fun showRemoteButton() {
        super.showRemoteButton()
        // While locked, the button is not shown and no animation runs.
        if (locked) {
            return
        }

        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)

        if (App.isTv) {
            return
        }
        btnRemote.visibility = View.VISIBLE
        btnRemote.startAnimation(fadeInAnimation)
    }

    override fun restoreRemoteButton() {
        super.restoreRemoteButton()
        // Unlike showRemoteButton, this makes the button visible with no locked check and no
        // animation; on TV it stays hidden.
        if (!App.isTv) btnRemote.visibility = View.VISIBLE
    }

    override fun animateRemoteOut() {
        super.animateRemoteOut()
        // While locked, the fade-out is skipped and the button keeps its current visibility.
        if (locked) {
            return
        }

        val fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)

        if (App.isTv) {
            return
        }
        btnRemote.startAnimation(fadeOutAnimation)
        btnRemote.visibility = View.GONE
    }

    override fun bindOverlay(overlay: PlayerOverlay, playerParams: PlayerParams) {
        super.bindOverlay(overlay, playerParams)

        // When the overlay is not available, the bookmark and like buttons keep whatever state an
        // earlier bind left them in.
        if (!isAvailable) return

        setupBookmark()

        if (App.isTv) {
            btnLike.visibility = View.GONE
        } else {
            btnLike.visibility = View.VISIBLE
        }

        // activityOf may yield null, and BookmarkToolbox.bind receives it as a nullable Activity.
        val activity: Activity? = ViewUtils.activityOf(this@DefaultOverlayViewMobile)
        BookmarkToolbox.bind(activity, overlay, btnLike)
    }

    /**
     * Configures the bookmark action.
     */
    private fun setupBookmark() {
        // Binds with the "player" source and a new BookmarkAction on every call, so repeated calls
        // replace the earlier binding with one for the current overlay.
        ActionBinder.bind(btnBookmark, overlay, "player", BookmarkAction())
        if (App.isTv) {
            btnBookmark?.visibility = View.GONE
        }
    }

    /**
     * The response and code are ignored: any program action result, success or not, rebinds the
     * bookmark button.
     */
    override fun onProgramActionResponse(response: ProgramActionResponse?, code: Int) {
        setupBookmark()
    }
}
