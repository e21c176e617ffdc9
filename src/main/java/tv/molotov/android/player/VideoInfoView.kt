/*
 * A card view that inflates its own layout and shows a video tile's logo, title, the current
 * server time, the start and end times, and a progress bar between them. The constructor calls
 * initViews, which fills the lateinit child-view fields. After that, bind writes a Tile's values
 * into those views. Subclasses that override initViews must call super, or the fields stay unset
 * and bind throws.
 */
package tv.molotov.android.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import tv.molotov.model.business.Tile
import tv.molotov.model.business.getEndAt
import tv.molotov.model.business.overlayTitle
import tv.molotov.model.business.getStartAt
import tv.molotov.model.business.getUrlLarge

import unnamed.DurationFormatter
import unnamed.ResourceIds
import unnamed.loadImage
import unnamed.ServerTime
import unnamed.setSpannedTextOrInvisible

/**
 * Card showing the logo, title, time and live progress of a video.
 */
open class VideoInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs) {
    /**
     * These fields are assigned only in initViews. Reading any of them before the init block has
     * run throws UninitializedPropertyAccessException.
     */
    protected lateinit var ivLogo: ImageView
    protected lateinit var tvTitle: TextView
    protected lateinit var tvTime: TextView
    protected lateinit var tvStartAt: TextView
    protected lateinit var tvEndAt: TextView
    protected lateinit var pbLiveProgress: ProgressBar

    /**
     * This calls an open method from the constructor. A subclass override therefore runs before
     * that subclass's own property initializers.
     */
    init {
        initViews(context)
    }

    /**
     * The time is read once, and that single value drives the clock label and the progress bar, so
     * the two always agree.
     */
    fun bind(content: Tile) {
        // set the dark logo
        ivLogo.loadImage(content.getUrlLarge("logo_dark"))

        tvTitle.setSpannedTextOrInvisible(content.overlayTitle)

        // Paint dates according to server time
        val resources = resources
        val serverTime = ServerTime.now()
        // getTimeFormat follows the device locale and its 12- or 24-hour setting. Every time label
        // on the card therefore uses the same format.
        val clock = android.text.format.DateFormat.getTimeFormat(context)
        tvTime.text = clock.format(java.util.Date(serverTime))
        val startAt = content.getStartAt()
        tvStartAt.text = clock.format(java.util.Date(startAt))
        val endAt = content.getEndAt()
        tvEndAt.text = clock.format(java.util.Date(endAt))
        pbLiveProgress.progress = DurationFormatter.getProgressPercent(startAt, endAt, serverTime)
    }

    protected open fun initViews(context: Context) {
        // Passing attachToRoot as true adds the inflated children directly to this card, with no
        // extra wrapper view.
        LayoutInflater.from(context).inflate(R.layout.layout_overlay_card, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The `!!` throws right away if an id is missing from the inflated layout, instead of
        // failing later inside bind.
        ivLogo = findViewById<ImageView>(ResourceIds.callTag)!!
        tvTitle = findViewById<TextView>(ResourceIds.tv_title)!!
        tvTime = findViewById<TextView>(ResourceIds.battery_status)!!
        tvStartAt = findViewById<TextView>(ResourceIds.call_status)!!
        tvEndAt = findViewById<TextView>(ResourceIds.bluetooth)!!
        pbLiveProgress = findViewById<ProgressBar>(ResourceIds.api_video_view)!!
    }
}
