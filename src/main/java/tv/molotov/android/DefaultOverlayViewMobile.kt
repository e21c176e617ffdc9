/*
 * A mobile player overlay that adds a remote (zapping) button, a bookmark button and a like button
 * on top of BaseOverlayView. setupViews looks up the buttons. The show, hide and fade overrides
 * call the base class first and then apply the same state to the remote button. bindOverlay binds
 * the bookmark and like actions only when hasActions() is true, and any program action response
 * binds the bookmark again. Both bindings cast the current overlay to VideoContent.
 */
package tv.molotov.android

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import tv.molotov.android.action.ActionBinder
import tv.molotov.android.action.ActionListener
import tv.molotov.android.data.UserPreferences
import tv.molotov.android.toolbox.ContentActions
import tv.molotov.android.utils.ActionLabels
import tv.molotov.android.utils.ContextUtils
import tv.molotov.android.utils.TooltipUtils
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.VideoContent
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.PlayerParams
import unnamed.ContentBookmarks
import unnamed.ResourceIds as R

/**
 * Default player overlay view.
 * This view inflates layout_player_overlay.
 */
class DefaultOverlayViewMobile : BaseOverlayView {

    /**
     * Both buttons are assigned in setupViews, so reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnLike: ImageButton
    private lateinit var btnRemote: ImageButton

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun setupViews(context: Context) {
        super.setupViews(context)
        // btnBookmark is declared in the base class; it is assigned here so that bindBookmark can
        // hand it to ActionBinder.
        btnBookmark = findViewById(R.id.btn_bookmark)
        btnLike = findViewById(R.id.btn_like)

        btnRemote = findViewById(R.id.btn_show_zapping)
        btnRemote.contentDescription = ActionLabels.getLabel(ActionRef.OPEN_REMOTE)
        // Clicks on the remote button go to this view's own onClick handler rather than to a
        // separate listener.
        btnRemote.setOnClickListener(this)
    }

    override fun hideRemote() {
        super.hideRemote()
        btnRemote.visibility = View.GONE
    }

    override fun showRemote() {
        super.showRemote()
        btnRemote.visibility = View.VISIBLE
    }

    override fun fadeInRemote() {
        super.fadeInRemote()

        // While the overlay is locked, the remote button is not animated and keeps whatever
        // visibility it already has.
        if (!locked) {
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)
            btnRemote.visibility = View.VISIBLE
            btnRemote.startAnimation(fadeIn)
        }
    }

    override fun fadeOutRemote() {
        super.fadeOutRemote()

        if (!locked) {
            val fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
            btnRemote.startAnimation(fadeOut)
            btnRemote.visibility = View.GONE
        }
    }

    /**
     * Binds the bookmark button with this page and the "player" source. After a successful action,
     * the bookmark tooltip is shown if needed, based on the content's current bookmark state. When
     * it is shown, that fact is recorded both in the tooltip store and in UserPreferences.
     */
    private fun bindBookmark() {
        ActionBinder.bindBookmark(
                btnBookmark,
                overlay as VideoContent,
                PAGE,
                "player",
                object : ActionListener() {

                    override fun onSuccess() {
                        super.onSuccess()

                        if (TooltipUtils.showIfNeeded(bookmarkTooltip, "bookmark_clicked", ContentBookmarks.isBookmarked(overlay as VideoContent))) {
                            TooltipUtils.markAsShown(context, "bookmark_tooltip")
                            UserPreferences.setBookmarkTooltipShown(context, true)
                        }
                    }
                })

    }

    override fun bindOverlay(overlay: PlayerOverlay, playerParams: PlayerParams) {
        super.bindOverlay(overlay, playerParams)

        // Without actions, neither button is bound here, so both keep whatever binding they had
        // before.
        if (hasActions()) {
            bindBookmark()
            ContentActions.bindLike(ContextUtils.getActivity(this), overlay as VideoContent, btnLike, PAGE)
        }
    }

    /**
     * The response and index are ignored; the bookmark is simply bound again from the current
     * overlay.
     */
    override fun onProgramActionResponse(response: ProgramActionResponse?, i: Int) {
        bindBookmark()
    }

    override fun getOverlayLayout(): Int {
        return R.layout.layout_player_overlay
    }
}
