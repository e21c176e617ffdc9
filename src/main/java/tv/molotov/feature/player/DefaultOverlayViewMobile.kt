/*
 * Extends the shared overlay with like, bookmark and remote buttons for the mobile player.
 * initViews finds the buttons, storing the bookmark in the inherited btnBookmark, and hides the
 * remote on TV. The show and hide overrides and the control callbacks change the remote only off
 * TV, fading it unless the overlay is locked. bindOverlay runs the base binding first, then sets
 * up the bookmark and like actions only if canShowOverlay allows it. A program action response
 * binds the bookmark again.
 */
package tv.molotov.feature.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import tv.molotov.android.App
import tv.molotov.android.action.ActionCallback
import tv.molotov.android.action.ActionHelper
import tv.molotov.android.toolbox.ContentActions
import tv.molotov.android.utils.ActionUtils
import tv.molotov.android.utils.ViewUtils
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.VideoContent
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.PlayerParams

class DefaultOverlayViewMobile : BaseOverlayView {

    private lateinit var btnLike: ImageButton
    private lateinit var btnRemote: ImageButton

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews(context: Context) {
        super.initViews(context)

        btnBookmark = findViewById(R.id.btn_record)
        btnLike = findViewById(R.id.btn_like)
        btnRemote = findViewById(R.id.btn_show_zapping)
        btnRemote.contentDescription = ActionUtils.getTitle(ActionRef.OPEN_REMOTE)
        // Clicks on the remote go to this view's own click listener.
        btnRemote.setOnClickListener(this)
        if (App.isTv) {
            btnRemote.visibility = View.GONE
        }
    }

    override fun onControlsHidden() {
        super.onControlsHidden()

        // On TV the remote stays hidden, since initViews already set it to GONE.
        if (!App.isTv) btnRemote.visibility = View.GONE
    }

    override fun onControlsShown() {
        super.onControlsShown()

        if (!App.isTv) btnRemote.visibility = View.VISIBLE
    }

    override fun showControls() {
        super.showControls()
        // The base method has already run, so locking skips only the remote fade.
        if (locked) {
            return
        }

        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)
        if (!App.isTv) {
            btnRemote.visibility = View.VISIBLE
            btnRemote.startAnimation(fadeIn)
        }
    }

    override fun hideControls() {
        super.hideControls()
        if (locked) {
            return
        }

        val fadeOut = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)
        if (!App.isTv) {
            // The fade-out starts before the view is set to GONE.
            btnRemote.startAnimation(fadeOut)
            btnRemote.visibility = View.GONE
        }
    }

    private fun setupBookmark() {
        // Called from bindOverlay and again from onProgramActionResponse, so the button is rebound
        // against the current overlay after each action.
        ActionHelper.bind(this.btnBookmark, this.overlay, "player", BookmarkActionCallback())
        if (App.isTv) this.btnBookmark?.visibility = View.GONE
    }

    public override fun bindOverlay(overlay: PlayerOverlay, playerParams: PlayerParams) {
        super.bindOverlay(overlay, playerParams)
        // When the overlay must not be shown, the bookmark and like buttons are left unbound.
        if (!canShowOverlay()) return
        setupBookmark()

        if (App.isTv) btnLike.visibility = View.GONE else btnLike.visibility = View.VISIBLE

        val context = ViewUtils.getContextOf(this)
        // The cast requires the overlay to be a VideoContent here, because otherwise it throws.
        ContentActions.setupLike(context, overlay as VideoContent, btnLike)
    }

    /**
     * The response and the message id are ignored; only the bookmark binding is refreshed.
     */
    override fun onProgramActionResponse(response: ProgramActionResponse?, msgResId: Int) {
        setupBookmark()
    }

    override val overlayLayout: Int
        get() = R.layout.layout_player_overlay

    /**
     * Adds nothing to ActionCallback.
     */
    private class BookmarkActionCallback : ActionCallback()
}
