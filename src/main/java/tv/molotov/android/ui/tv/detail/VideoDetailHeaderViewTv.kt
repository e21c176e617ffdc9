/*
 * Base TV detail header shared by video content screens, filling in titles, images, the lock or
 * unavailable badge and the play button from a DetailResponse. initViews finds the shared views
 * and hides play. bindResponse stores the response and fills in the text, then passes a
 * VideoContent to bindVideoContent. That method sets images, the play click and the badge, then
 * calls the bindUserActions hook last. Subclasses override these methods and call super first, so
 * their own views are bound after the shared ones.
 */
package tv.molotov.android.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getCasting
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.business.isLive
import tv.molotov.model.getPlayBtnListener
import tv.molotov.model.handle
import tv.molotov.model.reponse.DetailResponse
import tv.molotov.model.reponse.VideoHeader
import unnamed.LikeLabelResolver
import unnamed.R
import unnamed.loadImage
import unnamed.setSpannedTextOrGone
import unnamed.setTextOrGone

abstract class VideoDetailHeaderViewTv(context: Context, attrs: AttributeSet?) :
        DetailTemplateHeaderViewTv(context, attrs) {

    companion object

    private var containerTop: ViewGroup? = null
    private var containerBottom: ViewGroup? = null
    private var imagePoster: ImageView? = null
    private var imageBadge: ImageView? = null
    private var imageLogo: ImageView? = null
    private var layoutButtons: LinearLayout? = null
    protected var tvCasting: TextView? = null
    protected var tvBtnPlay: TextView? = null
    protected var btnMyFavorite: ImageButton? = null
    protected var btnPlay: ImageButton? = null
    protected var btnRecord: ImageButton? = null
    internal var btnStartOver: ImageButton? = null

    /**
     * Set at the start of bindResponse; the fallback play listener reads it when clicked, so it
     * holds the latest response.
     */
    protected lateinit var response: DetailResponse<out BaseContent>

    override fun initViews(context: Context): View {
        super.initViews(context).apply {
            imageLogo = findViewById(R.id.image_logo)
            containerTop = findViewById(R.id.container_top)
            containerBottom = findViewById(R.id.container_info)
            imagePoster = findViewById(R.id.image_poster)
            imageBadge = findViewById(R.id.image_badge)
            imageLogo = findViewById(R.id.image_logo)
            tvCasting = findViewById(R.id.tv_casting)
            layoutButtons = findViewById(R.id.layout_buttons)
            tvBtnPlay = findViewById(R.id.tv_btn_play)
            btnPlay = findViewById(R.id.btn_play)
            btnStartOver = findViewById(R.id.btn_start_over)
            btnRecord = findViewById(R.id.btn_record)
            btnMyFavorite = findViewById(R.id.btn_my_favorite)

            // Play stays hidden until bindResponse finds no footer buttons.
            btnPlay?.isVisible = false
            return this

        }
    }

    /**
     * No-op by default; subclasses may override it.
     */
    open fun bindTile(tile: Tile) {

    }

    open fun bindResponse(detailResponse: DetailResponse<out BaseContent>) {
        response = detailResponse
        // With no header the method returns at once, leaving titles, buttons and layoutButtons as
        // they were. A header of another type throws on the cast.
        val header = response.detailHeader as VideoHeader? ?: return
        val content = header.content
        tvTitle?.text = content?.title
        tvSubtitle?.setSpannedTextOrGone(content.getSubtitle())
        // The summary is collapsed to 4 lines; setupSeeMore's click raises this to 50.
        tvSummary?.maxLines = 4
        tvSummary?.setTextOrGone(content?.description)
        val casting = header.editorial?.getCasting()
        tvCasting?.setTextOrGone(casting)

        // Counts as empty when the footer is null, its buttons are null, or the list has no items.
        if (detailResponse.footer?.buttons.isNullOrEmpty()) {
            // Force Play button
            btnPlay?.isVisible = true
        }
        if (content is VideoContent) {
            bindVideoContent(content)
        }
        layoutButtons?.isVisible = true
    }

    protected open fun bindUserActions(content: VideoContent) {}

    protected open fun bindVideoContent(content: VideoContent) {
        val video = content.video
        val isLive = video.isLive(null)
        containerTop?.isVisible = true
        containerBottom?.isVisible = true
        imagePoster?.loadImage(content.getUrlLarge("poster_with_channel"))
        imageLogo?.loadImage(content.getUrlLarge("logo_dark"))

        // Null when actionMap is null, which also takes the fallback branch below.
        val playAvailable = content.actionMap?.containsKey("play")
        if (playAvailable != true) {
            // Without a "play" action, the click runs the response's "bottom_cta" offer action, if
            // there is one.
            btnPlay?.setOnClickListener {
                response.offerActions?.get("bottom_cta")?.handle()
            }
        } else {
            btnPlay?.setOnClickListener(content.getPlayBtnListener())
        }
        tvBtnPlay?.text = LikeLabelResolver.getLabel(ActionRef.PLAY)

        // Live content gets spacing_x_small bottom padding on the badge; all other content gets 0.
        val bottomMargin = if (isLive) {
            resources.getDimensionPixelSize(R.dimen.spacing_x_small)
        } else {
            0
        }
        imageBadge?.setPaddingRelative(0, 0, 0, bottomMargin)

        // Lock wins over unavailable when both apply; with neither, the badge is hidden.
        when {
            content.displayLock() -> {
                imageBadge?.setImageResource(R.drawable.ic_lock)
                imageBadge?.isVisible = true
            }
            content.displayUnavailable() -> {
                imageBadge?.setImageResource(R.drawable.ic_unavailable)
                imageBadge?.isVisible = true
            }
            else -> {
                imageBadge?.isVisible = false
            }
        }
        // Called after the play listener is set, so subclass hooks see the play button already set
        // up.
        bindUserActions(content)
    }


    /**
     * A summary longer than 335 characters shows the button, makes it focusable and moves focus to
     * play. For example, 336 characters shows it, while 335 returns without touching the button's
     * visibility. A click expands the summary to 50 lines and hides the button.
     */
    fun setupSeeMore(summary : String, btnSeeMore : TextView?) {

        if (summary.length > 335) {

            btnSeeMore?.let {
                it.visibility = View.VISIBLE
                it.isFocusable = true
                it.isClickable = true
                it.setOnClickListener {
                    tvSummary?.maxLines = 50
                    tvSummary?.invalidate()
                    it.visibility = View.GONE
                }
            }

            btnPlay?.requestFocus()
        }
    }
}
