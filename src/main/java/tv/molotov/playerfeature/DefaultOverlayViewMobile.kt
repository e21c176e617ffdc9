/*
 * Adds mobile-only controls to the base player overlay: a remote (zapping) button, a like button
 * and a bookmark button. The remote button follows the base show/hide and action-button
 * visibility, fading in and out unless the overlay is locked. bind wires the bookmark and like
 * buttons only when hasContent() is true. A program action response re-runs the bookmark binding.
 */
package tv.molotov.playerfeature

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import tv.molotov.android.action.ActionCallback
import tv.molotov.android.action.BookmarkAction
import tv.molotov.android.toolbox.LikeButtonBinder
import tv.molotov.android.utils.ActionUtils
import tv.molotov.android.utils.ContextUtils
import tv.molotov.android.utils.TooltipUtils
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.VideoContent
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.PlayerParams
import unnamed.ContentTrackingProperties
import unnamed.UserPreferences

class DefaultOverlayViewMobile : BaseOverlayView {

    private lateinit var btnLike: ImageButton
    private lateinit var btnRemote: ImageButton

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun initView(context: Context) {
        // The base setup runs before these lookups, so the ids must exist in the layout returned
        // by getOverlayLayout.
        super.initView(context)
        btnBookmark = findViewById(R.id.btn_record)
        btnLike = findViewById(R.id.btn_like)
        btnRemote = findViewById(R.id.btn_show_zapping)
        btnRemote.contentDescription = ActionUtils.getLabel(ActionRef.OPEN_REMOTE)
        // Clicks go to this view's own onClick handling.
        btnRemote.setOnClickListener(this)

    }

    override fun hideActionButtons() {
        super.hideActionButtons()
        btnRemote.visibility = View.GONE
    }

    override fun showActionButtons() {
        super.showActionButtons()
        btnRemote.visibility = View.VISIBLE
    }


    override fun showOverlay() {
        super.showOverlay()

        // While locked, the base call still runs, but the remote button keeps its current
        // visibility.
        if (locked) return
        val anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)
        // The button is made visible before fading in so the animation can be seen.
        btnRemote.visibility = View.VISIBLE
        btnRemote.startAnimation(anim)
    }


    override fun hideOverlay() {
        super.hideOverlay()

        if (locked) return

        val anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)
        // The fade-out starts before the button is set to GONE.
        btnRemote.startAnimation(anim)
        btnRemote.visibility = View.GONE

    }

    private fun setupBookmarkAction() {
        // This uses the current overlay and the "player" source. It must be bound again whenever
        // the overlay or its program state changes.
        BookmarkAction.bind(btnBookmark, overlay, BaseOverlayView.trackPage(), "player", object : ActionCallback() {
            override fun onActionDone() {
                super.onActionDone()
                // The tooltip decision uses the tracking properties of the current overlay. Once
                // it is shown, the preference records that, for TooltipUtils to consult later.
                if (TooltipUtils.shouldShow(bookmarkTooltip, "bookmark_clicked", ContentTrackingProperties.build(overlay) as Map<String, Any>)) {
                    TooltipUtils.show(context, "bookmark_tooltip")
                    UserPreferences.setTooltipShown(context, true)
                }
            }
        })
    }

    override fun bind(overlay: PlayerOverlay, playerParams: PlayerParams) {
        super.bind(overlay, playerParams)

        if (!hasContent()) {
            return
        }

        setupBookmarkAction()

        val context: Context = ContextUtils.findContext(this)

        // The overlay is assumed to be a VideoContent. Any other type throws a ClassCastException
        // here.
        val videoContent = overlay as VideoContent
        LikeButtonBinder.bind(context, videoContent, btnLike, BaseOverlayView.trackPage())
    }

    override fun onProgramActionResponse(response: ProgramActionResponse, position: Int) {
        // Only the bookmark binding is refreshed. The response and position are not read.
        setupBookmarkAction()
    }

    override fun getOverlayLayout(): Int {
        return R.layout.layout_player_overlay
    }
}
